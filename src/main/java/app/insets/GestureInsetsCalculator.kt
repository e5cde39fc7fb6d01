/*
 * Gives orientation insets that account for gesture navigation. In landscape with gesture mode on,
 * only the bottom edge gets the navigation bar height, and every other case defers to the
 * rotation-based parent.
 */
package app.insets

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings

/**
 * This class represents a gesture navigation aware window insets calculator.
 */
open class GestureInsetsCalculator(context: Context) : RotationInsetsCalculator(context) {

    override val orientationInsets: FailedTaskBlock
        get() {
            var gestureNavigation = false

            // navigation mode 2 is gesture navigation
            try {
                // Any exception from the settings read is swallowed, which leaves gesture
                // navigation off.
                gestureNavigation =
                    Settings.Secure.getInt(context.contentResolver, "navigation_mode") == 2
            } catch (ignored: Exception) {
            }
            val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            return if (gestureNavigation && isLandscape) {
                FailedTaskBlock(0, 0, 0, navigationBarHeight)
            } else super.orientationInsets
        }
}

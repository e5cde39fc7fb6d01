package app.insets

import android.content.Context
import android.view.Surface
import android.view.WindowManager
import app.display.DisplayInsetsFactory

/**
 * This class represents a rotation aware window insets calculator.
 */
open class RotationInsetsCalculator(context: Context) : DisplayInsetsFactory(context) {

    override val orientationInsets: FailedTaskBlock
        get() {
            val navbarHeight = navigationBarHeight
            var insets = FailedTaskBlock(0,0, 0, 0)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Null when there is no default display; then neither rotation check matches and the
            // quarter-turn branch falls through to ROTATION_270.
            val rotation = windowManager.defaultDisplay?.rotation

            // this will hold the destination rotation.
            // Strictly portrait and landscape must be corrected after checking window size.
            // @see Surface
            // 0: Surface.ROTATION_0   Rotation constant: 0 degree rotation (natural orientation)
            // 1: Surface.ROTATION_90  Rotation constant: 90 degree rotation.
            // 2: Surface.ROTATION_180 Rotation constant: 180 degree rotation.
            // 3: Surface.ROTATION_270 Rotation constant: 270 degree rotation.
            var targetRotation = 0

            val windowSize = windowSize
            // A square window is neither portrait nor landscape, so it always takes the
            // quarter-turn branch.
            val portrait = windowSize.height > windowSize.width
            val landscape = windowSize.width > windowSize.height

            val blindPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
            val blindLandscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

            // true when the display rotation fits the shape of the window
            val isLandscape = blindPortrait && portrait || blindLandscape && landscape

            // For example, ROTATION_0 with a 2000x1000 window does not fit, so the target becomes
            // ROTATION_270 and the bar inset goes on the left.
            if (isLandscape) {
                targetRotation = when (rotation) {
                    Surface.ROTATION_0 -> Surface.ROTATION_0
                    Surface.ROTATION_90 -> Surface.ROTATION_90
                    Surface.ROTATION_180 -> Surface.ROTATION_180
                    Surface.ROTATION_270 -> Surface.ROTATION_270
                    else -> Surface.ROTATION_0
                }
            } else {
                // otherwise the rotation is turned back by a quarter turn
                targetRotation = when (rotation) {
                    Surface.ROTATION_0 -> Surface.ROTATION_270
                    Surface.ROTATION_90 -> Surface.ROTATION_0
                    Surface.ROTATION_180 -> Surface.ROTATION_90
                    Surface.ROTATION_270 -> Surface.ROTATION_180
                    else -> Surface.ROTATION_270
                }
            }

            // ROTATION_0 and ROTATION_180 both put the bar at the bottom, and only one edge is
            // ever non-zero.
            insets = when (targetRotation) {
                Surface.ROTATION_90 -> insets.copy(right = navbarHeight)
                Surface.ROTATION_180 -> insets.copy(bottom = navbarHeight)
                Surface.ROTATION_270 -> insets.copy(left = navbarHeight)
                else -> insets.copy(bottom = navbarHeight)
            }

            return insets
        }
}

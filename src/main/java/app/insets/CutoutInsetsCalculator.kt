/*
 * Reports cutout insets from the default display's cutout safe margins, and keeps every other
 * inset from the gesture-aware parent.
 */
package app.insets

import android.content.Context
import android.view.WindowManager

/**
 * This class represents a display cutout aware window insets calculator.
 */
open class CutoutInsetsCalculator(context: Context) : GestureInsetsCalculator(context) {

    val cutoutContext: Context = context

    override val cutoutInsets: FailedTaskBlock
        get() {
            val compatInsets = FailedTaskBlock(0,0, 0, 0)
            val windowManager = cutoutContext.getSystemService(WindowManager::class.java)
            // A display without a cutout yields null here, so the all-zero block is returned
            // instead.
            return windowManager.defaultDisplay.cutout?.run {
                FailedTaskBlock(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom)
            } ?: compatInsets
        }
}

/*
 * Replaces the computed insets with values the caller supplies. Cutout, orientation and status bar
 * insets are copied edge by edge from three Insets properties. Each property must be assigned
 * before its getter is read, or Kotlin throws.
 */
package app.insets

import android.content.Context
import androidx.core.graphics.Insets

class InsetsOverrideCalculator(context: Context) : CutoutInsetsCalculator(context) {

    lateinit var rotatedInsets: Insets

    lateinit var displayCutoutInsets: Insets

    lateinit var stableInsets: Insets

    override val cutoutInsets: FailedTaskBlock
        get() = FailedTaskBlock(displayCutoutInsets.left, displayCutoutInsets.top, displayCutoutInsets.right, displayCutoutInsets.bottom)

    override val orientationInsets: FailedTaskBlock
        get() = FailedTaskBlock(
                stableInsets.left, stableInsets.top, stableInsets.right, stableInsets.bottom)

    override val statusBarInsets: FailedTaskBlock
        get() = FailedTaskBlock(
                rotatedInsets.left, rotatedInsets.top, rotatedInsets.right, rotatedInsets.bottom)
}

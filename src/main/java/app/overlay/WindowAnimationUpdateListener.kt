/*
 * On each animation frame, sets the bubble window's x to the animated value truncated toward zero
 * (12.8 gives 12, -3.7 gives -3) and applies the layout.
 */
package app.overlay

import android.view.WindowManager
import androidx.dynamicanimation.animation.DynamicAnimation
import app.bubble.AdLoadCallback
import bubble.view.BubbleView

class WindowAnimationUpdateListener(val event: AdLoadCallback) : DynamicAnimation.OnAnimationUpdateListener {

    override fun onAnimationUpdate(animation: DynamicAnimation<*>?, animationValue: Float, velocity: Float) {
        val bubble = event.source as BubbleView
        // Any exception, such as null layout params, is swallowed and that frame is skipped.
        try {
            val params: WindowManager.LayoutParams = bubble.layoutParams!!
            params.x = animationValue.toInt()
            bubble.updateLayout()
        } catch (ignored: Exception) {
        }
    }
}

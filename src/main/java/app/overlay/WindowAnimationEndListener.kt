/*
 * When a dynamic animation ends, cancelled or not, clears the animation field of the BubbleView
 * taken from the callback's source.
 */
package app.overlay

import androidx.dynamicanimation.animation.DynamicAnimation
import app.bubble.AdLoadCallback
import bubble.view.BubbleView

class WindowAnimationEndListener(val event: AdLoadCallback) : DynamicAnimation.OnAnimationEndListener {

    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
        val bubble = event.source as BubbleView
        bubble.animation = null
    }
}

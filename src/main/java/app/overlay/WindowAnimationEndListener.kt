package app.overlay

import androidx.dynamicanimation.animation.DynamicAnimation
import app.bubble.AdLoadCallback
import app.bubble.BubbleView

class WindowAnimationEndListener(val event: AdLoadCallback) : DynamicAnimation.OnAnimationEndListener {

    /**
     * Clears the bubble's reference so the finished animation is no longer treated as running.
     */
    override fun onAnimationEnd() {
        val bubble = event.source as BubbleView
        bubble.runningAnimation = null
    }
}

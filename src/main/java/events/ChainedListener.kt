/*
 * Sends each finger event of a drag to two DragListener objects, always in the same order: the
 * optional first one, then the required second. The kind value is stored here but never read.
 */
package events

import app.overlay.DragListener

/**
 * Passes each touch of a bubble to [first] (when there is one), then to [second].
 */
class ChainedListener(
    val kind: Int,
    private val first: DragListener?,
    private val second: DragListener,
) : DragListener {
    override fun onFingerDown(x: Float, y: Float) {
        first?.onFingerDown(x, y)
        second.onFingerDown(x, y)
    }

    override fun onFingerUp(x: Float, y: Float) {
        first?.onFingerUp(x, y)
        second.onFingerUp(x, y)
    }

    override fun onFingerMove(x: Float, y: Float) {
        first?.onFingerMove(x, y)
        second.onFingerMove(x, y)
    }
}

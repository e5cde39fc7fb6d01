/*
 * Each callback takes one point as two floats; the interface itself enforces no order of calls.
 */
package app.overlay

/**
 * Receives a bubble's touch gesture in screen coordinates: the press, each move and the release.
 */
interface DragListener {
    fun onFingerDown(x: Float, y: Float)

    fun onFingerUp(x: Float, y: Float)

    fun onFingerMove(x: Float, y: Float)
}

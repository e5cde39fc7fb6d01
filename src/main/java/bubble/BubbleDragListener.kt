/*
 * Moves an overlay bubble in response to touch. Finger down cancels any running animation. Finger
 * move drags the bubble to the touch point. Finger up settles the bubble when dragging is allowed,
 * then notifies CropFileUtils.logger with true. hasMoved is set on the first move of a gesture
 * when fixedClose is true, and finger up clears it again. Exceptions inside each handler's try
 * block are caught and dropped, so a failed view call does not reach the touch dispatcher.
 */
package bubble

import android.util.Log
import app.config.CropFileUtils
import app.overlay.BubbleCloseMode
import app.overlay.DragListener
import bubble.view.BubbleView

class BubbleDragListener(
    private val service: BubbleService,
    private val bubble: BubbleView,
    private val allowDrag: Boolean,
    private val closeBehavior: BubbleCloseMode,
    private val fixedClose: Boolean,
) :
    DragListener {

    /**
     * Per-gesture flag: it is only set when fixedClose is true, and onFingerUp resets it.
     */
    private var hasMoved = false

    override fun onFingerDown(x: Float, y: Float) {
        try {
            bubble.animation?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onFingerUp(x: Float, y: Float) {
        try {
            hasMoved = false
            when (closeBehavior) {
                BubbleCloseMode.DYNAMIC_CLOSE_BEHAVIOUR -> {
                }

                BubbleCloseMode.FIXED_CLOSE_BUBBLE -> {
                }
            }

            if (allowDrag) {
                // The bubble snaps into place only when dragging is allowed; otherwise it stays
                // where the last move left it.
                bubble.settle()
            }

            // The logger is nullable, so nothing is notified when it is unset.
            CropFileUtils.logger?.invoke(true)
        } catch (e: Exception) {
        }
    }

    override fun onFingerMove(x: Float, y: Float) {
        Log.d("EXPAND_BUBBLE_SERVICE", "onFingerMove()")
        try {
            when (closeBehavior) {
                BubbleCloseMode.DYNAMIC_CLOSE_BEHAVIOUR -> {
                    Log.d(
                        "EXPAND_BUBBLE_SERVICE",
                        "onFingerMove() : DYNAMIC_CLOSE_BEHAVIOUR"
                    )
                    bubble.dragTo(x, y)
                    val dests = bubble.location
                    val (destX, destY) = Pair(dests.x.toFloat(), dests.y.toFloat())
                }

                BubbleCloseMode.FIXED_CLOSE_BUBBLE -> {
                    Log.d("EXPAND_BUBBLE_SERVICE", "onFingerMove() : FIX_CLOSE_BEHAVIOUR")
                    bubble.dragTo(x, y)
                }
            }

            // The flag is set only once per gesture, so later moves leave it unchanged until the
            // next finger up.
            if (fixedClose && !hasMoved) {
                hasMoved = true
            }
        }catch (e: Exception){

        }

    }
}

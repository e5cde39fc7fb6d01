package app.overlay

import android.view.MotionEvent

class TouchEventHandler(val kind: Int) : (MotionEvent) -> Any {

    // Kind 0 returns Unit, any other kind reports the event as not consumed
    override fun invoke(event: MotionEvent): Any {
        return when (kind) {
            0 -> Unit
            else -> false
        }
    }

    /**
     * These are shared instances. kind is not validated, so any value other than 0 behaves like
     * FALSE_HANDLER.
     */
    companion object {
        @JvmField
        val UNIT_HANDLER = TouchEventHandler(0)

        @JvmField
        val FALSE_HANDLER = TouchEventHandler(1)
    }
}

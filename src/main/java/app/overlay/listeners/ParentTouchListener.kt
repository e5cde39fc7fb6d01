/*
 * onTouch returns false for every event, so the view's own onTouchEvent still handles it; the lint
 * suppression covers not calling performClick.
 */
package app.overlay.listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the floating window's background: it consumes no touch, so the window's own
 * click handling still runs.
 */
class ParentTouchListener(val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = false
}

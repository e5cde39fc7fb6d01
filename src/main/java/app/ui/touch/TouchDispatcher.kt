/*
 * Touch listener whose mode picks the target: 0 drives an IKSimpleDialogLoading, and any other
 * mode forwards the event to BubbleView.handleTouch.
 */
package app.ui.touch

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import bubble.BubbleView
import com.dortalor.android.sdk.dialogs.IKSimpleDialogLoading
import com.dortalor.sdk.ik_sdk.timer.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TouchDispatcher(
    private val target: Any,
    private val mode: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                // The cast throws if mode 0 is paired with a target of another type.
                val host = target as IKSimpleDialogLoading
                if (host.d) {
                    // The coroutine runs in the dialog's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed.
                    host.l()
                    // starts the dialog's coroutine on the main dispatcher
                    @Suppress("UNCHECKED_CAST")
                    host.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = b_2(host, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                // The touch is reported as consumed even when d is false, so no other handler sees
                // it.
                true
            }
            else -> {
                BubbleView.handleTouch(target as BubbleView, event)
                true
            }
        }
    }
}

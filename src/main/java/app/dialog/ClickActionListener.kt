/*
 * Routes a click from the rate-us dialog to one of three actions fixed at construction, reading
 * the dialog, context and activity from the shared RateUsHandler. The exit action repeats the
 * close steps before ending the task stack.
 */
package app.dialog

import android.view.View
import com.bumptech.glide.d_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ClickActionListener(
    private val owner: RateUsHandler,
    private val action: Int
) : View.OnClickListener {
    // 0 closes the dialog, 1 hands the context to the helper, anything else also finishes the activity's tasks
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // takeIf skips a null or hidden dialog, so a second click does nothing.
                owner.dialog?.takeIf { it.isShowing }?.let {
                    it.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    it.dismiss()
                }
            }

            1 -> {
                d_2.openStorePage(owner.context)
            }

            else -> {
                owner.dialog?.takeIf { it.isShowing }?.let {
                    it.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    it.dismiss()
                }
                owner.activity.finishAffinity()
            }
        }
    }
}

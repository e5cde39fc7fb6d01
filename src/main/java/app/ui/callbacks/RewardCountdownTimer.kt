/*
 * A five-second countdown that ticks every second and shows the remaining whole seconds in
 * textView. If the shared flag is still false when it ends, it closes the dialog and resets the
 * activity's reward state.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.TextView
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class RewardCountdownTimer(
    private val textView: TextView,
    private val finished: Ref.BooleanRef,
    private val dialog: Dialog,
    private val activity: TranslationDetailActivity
) : CountDownTimer(5000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4300 ms remaining is shown as 4.
        textView.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        if (!finished.element) {
            dialog.dismiss()
            TranslationDetailActivity.resetRewardState(activity)
        }
    }
}

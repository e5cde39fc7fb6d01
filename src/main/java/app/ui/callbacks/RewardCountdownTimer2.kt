/*
 * Drives a five-second countdown in a dialog, ticking once a second, and falls back to the
 * unavailable-reward path when it runs out with no ad response.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.TextView
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class RewardCountdownTimer2(
    private val countdownText: TextView,
    private val adResponseReceived: Ref.BooleanRef,
    private val dialog: Dialog,
    private val activity: MainActivity
) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates: 4999 ms remaining displays "4".
        val secondsRemaining = (millisUntilFinished / 1000).toString()
        countdownText.text = secondsRemaining
    }

    override fun onFinish() {
        // If an ad response already set the flag, finishing does nothing here.
        if (!adResponseReceived.element) {
            dialog.dismiss()
            MainActivity.onRewardAdUnavailable(activity)
        }
    }
}

/*
 * Handles the reward ad load while a countdown dialog is shown. Either outcome cancels the timer
 * and closes the dialog first, so the timer's own finish handling no longer runs.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.Toast
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class RewardAdCallback2(
    private val adResponseReceived: Ref.BooleanRef,
    private val timer: CountDownTimer,
    private val dialog: Dialog,
    private val activity: MainActivity,
    private val listener: MainServiceStarter
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        timer.cancel()
        dialog.dismiss()
        // Failure routes to the activity's unavailable-ad handling and also shows the error
        // message in a short toast.
        MainActivity.onRewardAdUnavailable(activity)
        Toast.makeText(
            activity, "Failed to load ad: " + error.message, Toast.LENGTH_SHORT
        ).show()
    }

    override fun onAdLoaded() {
        // The shared flag is set before showing the ad, so any timeout check that reads it
        // afterwards sees that a response arrived.
        adResponseReceived.element = true
        timer.cancel()
        dialog.dismiss()
        activity.rewardAd
            .showAd(activity, "rewarddlg_watch_click",AdCallback(0, activity, listener))
    }
}

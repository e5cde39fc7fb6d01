/*
 * Handles the load result of the reward ad requested while the countdown dialog in
 * TranslationDetailActivity is open. On success it sets the shared reward flag, stops the
 * countdown and closes the dialog, then shows the ad with AdCallback. On failure it stops the
 * timer, closes the dialog, resets the reward state and shows the error in a toast.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.Toast
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class RewardAdCallback(
    private val rewardGranted: Ref.BooleanRef,
    private val timer: CountDownTimer,
    private val dialog: Dialog,
    private val activity: TranslationDetailActivity,
    private val rewardFlowCallback: AiDialogShownCallback
) : AdLoadListener {
    override fun onAdLoaded() {
        // This Ref is shared with RewardCountdownTimer, whose onFinish skips the dismiss and reset
        // once the value is true.
        rewardGranted.element = true
        timer.cancel()
        dialog.dismiss()
        activity.rewardAd.showAd(
            activity,
            "rewarddlg_watch_click",
            AdCallback(1, rewardFlowCallback, activity)
        )
    }

    override fun onAdLoadFail(error: IKAdError) {
        timer.cancel()
        dialog.dismiss()
        TranslationDetailActivity.resetRewardState(activity)
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Failed to load ad: ${error.message}", 0).show()
    }
}

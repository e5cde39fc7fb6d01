/*
 * Starts a reward ad load for language downloads when invoked, tying a new RewardAdManager to the
 * host activity's lifecycle.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import app.dictionary.listeners.DictionaryAdListener
import app.rewardad.RewardAdManager
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class DownloadRewardLauncher(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The context must be a CameraActivity or a CropperActivity, because any other context
        // throws ClassCastException at the cast.
        val lifecycle = if (context is CameraActivity) {
            context.lifecycle
        } else {
            (context as CropperActivity).lifecycle
        }
        RewardAdManager().apply {
            // The lifecycle is bound before loadAd, and a new manager is created on every invoke.
            bindLifecycle(lifecycle)
            loadAd(
                "download_language_reward",
                DictionaryAdListener(1, context as Activity, this)
            )
        }
    }
}

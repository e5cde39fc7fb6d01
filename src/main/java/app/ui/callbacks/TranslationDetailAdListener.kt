/*
 * Show failure and dismissal lead to the same exit, so the user leaves TranslationDetailActivity
 * whether or not the ad appears. A show or a timeout triggers no action here.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

/**
 * Ad listener for TranslationDetailActivity.
 *
 * Two modes controlled by [mode]:
 * - [MODE_COMPLETION]: open MainActivity or set RESULT_OK, then finish the activity
 * - any other value:   call [TranslationDetailActivity.finishWithAd]
 */
class TranslationDetailAdListener(
    private val activity: TranslationDetailActivity,
    private val mode: Int
) : AdsListener {

    override fun onAdsShowed() {
    }

    /**
     * This body matches onAdsDismiss exactly, so a change to one exit path should be made in both.
     */
    override fun onAdsShowFail(error: IKAdError) {
        when (mode) {
            MODE_COMPLETION -> {
                // When shouldOpenMain is true, MainActivity is started before finish. Otherwise
                // the caller receives RESULT_OK with an empty Intent.
                if (activity.shouldOpenMain) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                } else {
                    activity.setResult(Activity.RESULT_OK, Intent())
                }
                activity.finish()
            }
            else -> {
                activity.finishWithAd()
            }
        }
    }

    override fun onAdsDismiss() {
        when (mode) {
            MODE_COMPLETION -> {
                Log.d("onAdsDismissed()", "onAdsDismiss() Called")
                if (activity.shouldOpenMain) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                } else {
                    activity.setResult(Activity.RESULT_OK, Intent())
                }
                activity.finish()
            }
            else -> {
                activity.finishWithAd()
            }
        }
    }

    /**
     * This listener takes no exit step on a timeout.
     */
    override fun onAdsShowTimeout() {
    }

    companion object {
        private const val MODE_COMPLETION = 0
    }
}

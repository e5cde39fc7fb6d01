/*
 * Decides where the user goes after an interstitial on the image translation screen ends, either
 * by failing to show or by being dismissed. Both outcomes use the same routing. Kind 0 branches on
 * the shared retry count read from CropFileUtils, and every other kind hands off to
 * openTranslationDetail. For kind 0, counts 1 and 2 open a premium screen and close the current
 * one, while every other count finishes with RESULT_OK and an empty intent. The timeout and showed
 * events do nothing, so navigation waits for one of the two ending events.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import app.config.CropFileUtils
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

/**
 * AdsListener implementation for ImageTranslationActivity ads.
 *
 * kind == 0 → back-press ad: picks the next screen from the remote config flow value
 * other kinds → moves on to TranslationDetailActivity
 */
class InterstitialAdCallback(
    private val activity: ImageTranslationActivity,
    private val kind: Int
) : AdsListener {

    override fun onAdsShowTimeout() {
    }

    override fun onAdsShowed() {
    }

    override fun onAdsShowFail(error: IKAdError) {
        when (kind) {
            0 -> {
                Log.d("CameraFlow", "Back press: Ad show failed – checking remote config")
                // The count is read fresh on each call and not stored in the callback. For
                // example, a count of 2 takes the premium branch, 3 the result branch, and 0 or 5
                // the final else.
                val retryCount = CropFileUtils.retryCount
                when (retryCount) {
                    1, 2 -> {
                        Log.d("CameraFlow", "Back press: IAP Flow detected on ad show fail, launching PremiumActivity")
                        // A premiumFlow of 1 picks the two-package screen, and any other value
                        // picks PremiumActivity. Both intents carry the same two extras,
                        // IS_FROM_SPLASH true and nextStepAfterPremium direct_main.
                        if (activity.premiumFlow == 1) {
                            val intent = Intent(activity, PremiumTwoPackagesActivity::class.java)
                            intent.putExtra("IS_FROM_SPLASH", true)
                            intent.putExtra("nextStepAfterPremium", "direct_main")
                            startActivityWithLog(activity, intent)
                            activity.finish()
                        } else {
                            val intent = Intent(activity, PremiumActivity::class.java)
                            intent.putExtra("IS_FROM_SPLASH", true)
                            intent.putExtra("nextStepAfterPremium", "direct_main")
                            startActivityWithLog(activity, intent)
                            activity.finish()
                        }
                        activity.finish()
                    }
                    3, 4 -> {
                        Log.d("CameraFlow", "Back press: Usage-limited flow detected on ad show fail, returning result OK")
                        // Hands an empty OK result back to the caller that started this activity
                        // for a result, then closes it.
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                    else -> {
                        // Any count outside 1 to 4, including zero or a negative number, ends
                        // exactly like counts 3 and 4; only the log text differs.
                        Log.d("CameraFlow", "Back press: Free flow detected on ad show fail, returning result OK")
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            }
            else -> {
                Log.d("CameraFlow", "ImageTranslationActivity: Ad show failed – moving to TranslationDetailActivity")
                // Non-zero kinds skip the retry count entirely and go straight to the detail
                // screen.
                activity.openTranslationDetail()
            }
        }
    }

    /**
     * Mirrors onAdsShowFail branch for branch, with only the log text different, so any change to
     * the routing has to be made in both methods.
     */
    override fun onAdsDismiss() {
        when (kind) {
            0 -> {
                Log.d("CameraFlow", "Back press: Ad dismissed – checking remote config")
                val retryCount = CropFileUtils.retryCount
                when (retryCount) {
                    1, 2 -> {
                        Log.d("CameraFlow", "Back press: IAP Flow detected on dismiss, launching PremiumActivity")
                        if (activity.premiumFlow == 1) {
                            val intent = Intent(activity, PremiumTwoPackagesActivity::class.java)
                            intent.putExtra("IS_FROM_SPLASH", true)
                            intent.putExtra("nextStepAfterPremium", "direct_main")
                            startActivityWithLog(activity, intent)
                            activity.finish()
                        } else {
                            val intent = Intent(activity, PremiumActivity::class.java)
                            intent.putExtra("IS_FROM_SPLASH", true)
                            intent.putExtra("nextStepAfterPremium", "direct_main")
                            startActivityWithLog(activity, intent)
                            activity.finish()
                        }
                        activity.finish()
                    }
                    3, 4 -> {
                        Log.d("CameraFlow", "Back press: Usage-limited flow detected on dismiss, returning result OK")
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                    else -> {
                        Log.d("CameraFlow", "Back press: Free flow detected on dismiss, returning result OK")
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            }
            else -> {
                Log.d("CameraFlow", "ImageTranslationActivity: Ad dismissed – moving to TranslationDetailActivity")
                activity.openTranslationDetail()
            }
        }
    }

    companion object {
        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun startActivityWithLog(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // Callers pass the activity itself as the context, so the start needs no new-task
            // flag.
            context.startActivity(intent)
        }
    }
}

/*
 * Reacts to the outcome of an interstitial ad load on the image translation screen, where flowType
 * 0 is the back-press path and any other value the default path. A successful load shows the
 * interstitial under a placement name, with an InterstitialAdCallback carrying the matching flow
 * number. A failed load on the default path opens the translation detail directly. On the
 * back-press path it opens a premium screen or sets RESULT_OK, depending on
 * CropFileUtils.retryCount.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.config.CropFileUtils
import app.dialog.showLoadingInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

class ImageTranslationAdListener(
    private val activity: ImageTranslationActivity,
    private val flowType: Int // 0 = BackPress, 1 = Default
) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        when (flowType) {
            0 -> { // Back press
                Log.d("CameraFlow", "Back press: Ad load failed – checking remote config")
                // retryCount 1 or 2 opens a premium screen; every other value, 3 and 4 included,
                // sets RESULT_OK with an empty Intent.
                when (CropFileUtils.retryCount) {
                    1, 2 -> {
                        Log.d("CameraFlow", "Back press: IAP Flow detected, launching PremiumActivity")
                        // premiumFlow 1 selects the two-package premium screen, and any other
                        // value selects the single one.
                        val i = if (activity.premiumFlow==1){ Intent(activity, PremiumTwoPackagesActivity::class.java)
                        }else{ Intent(activity, PremiumActivity::class.java)}
                        // Both extras are attached whichever premium screen is chosen.
                        i.putExtra("IS_FROM_SPLASH", true)
                        i.putExtra("nextStepAfterPremium", "direct_main")
                        activity.startActivity(i)
                        activity.finish()
                    }
                    3, 4 -> {
                        Log.d("CameraFlow", "Back press: Usage-limited flow detected, returning result OK",)
                        activity.setResult(Activity.RESULT_OK, Intent())
                    }
                    else -> {
                        Log.d("CameraFlow", "Back press: Free flow detected, returning result OK")
                        activity.setResult(Activity.RESULT_OK, Intent())
                    }
                }
                // This runs after every retryCount branch, so the activity closes once the result
                // is set or the premium screen is launched.
                activity.finish()
            }
            else -> { // Default
                Log.d("CameraFlow", "ImageTranslationActivity: Ad load failed – moving to TranslationDetailActivity")
                activity.openTranslationDetail()
            }
        }
    }

    override fun onAdLoaded() {
        when (flowType) {
            0 -> { // Back press
                Log.d("CameraFlow", "Back press: Ad loaded – showing interstitial")
                // The callback gets 0 here and 1 on the default path, matching this listener's own
                // flow.
                activity.showLoadingInterstitialAd(
                    "camera_translate_back_third",
                    InterstitialAdCallback(activity, 0),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }
            else -> { // Default
                Log.d("CameraFlow", "ImageTranslationActivity: Ad loaded – showing interstitial ad")
                activity.showLoadingInterstitialAd(
                    "camera_translate_open_third",
                    InterstitialAdCallback(activity, 1),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }
        }
    }
}

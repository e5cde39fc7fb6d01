/*
 * Reacts to the outcome of an ad load on the cropper screen: a failure continues straight to the
 * next step, while success shows a loading interstitial whose own listener carries the flow on.
 * The variant fixed at construction picks both the fallback and the screen name. It is also passed
 * on to CropperAdListener as 0, 1 or 2, so the later step can tell the cases apart.
 */
package app.ui.callbacks

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.dialog.showLoadingInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class CropperAdCallback(private val activity: CropperActivity, private val variant: Int) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        when (variant) {
            // Variant 0 finishes with a result; 1 and any other value open image translation
            // instead.
            0 -> activity.finishWithResult()
            1 -> activity.openImageTranslation()
            else -> activity.openImageTranslation()
        }
    }

    override fun onAdLoaded() {
        when (variant) {
            0 -> showLoadingInterstitialAd(
                activity = activity,
                screenName = "home_open_translator",
                ikAdLoadListener = CropperAdListener(activity, 0),
                adHelper = activity.loadingInterstitialAdDialog,
                lifecycle = activity.lifecycle
            )
            // Variants 1 and above share one screen name but still forward distinct numbers to the
            // listener, and any value outside 0 and 1 is sent as 2.
            1 -> showLoadingInterstitialAd(
                activity = activity,
                screenName = "camera_translate_start_check",
                ikAdLoadListener = CropperAdListener(activity, 1),
                adHelper = activity.loadingInterstitialAdDialog,
                lifecycle = activity.lifecycle
            )
            else -> showLoadingInterstitialAd(
                activity = activity,
                screenName = "camera_translate_start_check",
                ikAdLoadListener = CropperAdListener(activity, 2),
                adHelper = activity.loadingInterstitialAdDialog,
                lifecycle = activity.lifecycle
            )
        }
    }
}

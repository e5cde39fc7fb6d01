/*
 * One object serves as both the load listener and the show listener. onAdLoaded passes this object
 * to showLoadingInterstitialAd, so the later show events arrive here. Load failure, dismissal and
 * show failure each call navigateBackOrMain, while a successful show only waits for dismissal.
 */
package app.ui.callbacks

import app.dialog.showLoadingInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

/**
 * The camera screen's back interstitial: the ad is shown when it loaded, and the screen is left
 * once it is closed, or at once when it could not load or show.
 */
class HistoryState(
    private val activity: CameraActivity,
    private val kind: Int
) : AdLoadListener, AdsListener {

    override fun onAdLoaded() {
        // The placement name, the activity's own loading dialog and its lifecycle go with the
        // call.
        activity.showLoadingInterstitialAd(
            "camera_translate_first_back",
            this,
            activity.loadingInterstitialAdDialog,
            activity.lifecycle
        )
    }

    override fun onAdLoadFail(error: IKAdError) {
        activity.navigateBackOrMain()
    }

    override fun onAdsShowed() {
    }

    override fun onAdsDismiss() {
        activity.navigateBackOrMain()
    }

    override fun onAdsShowFail(error: IKAdError) {
        activity.navigateBackOrMain()
    }

    override fun onAdsShowTimeout() {
    }
}

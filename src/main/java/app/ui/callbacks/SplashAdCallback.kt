/*
 * Reacts to the splash ad's lifecycle for SplashActivity. Showing, failing or dismissing the ad
 * sets splashAdShown. Failure and dismiss both increment adSessionCount, save it through d_2.j,
 * call moveToActivity and cancel the job passed in, and dismiss also hides the two loading views.
 * A timeout changes no state and does not navigate.
 */
package app.ui.callbacks

import android.util.Log
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.Job
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

class SplashAdCallback(
    private val activity: SplashActivity,
    private val job: Job
) : AdsListener {

    override fun onAdsShowFail(error: IKAdError) {
        activity.splashAdShown = true
        Log.d("AD_ON_OF", "onAdsShowFail: Splash ad failed to show: ${error.message}")
        // The field is incremented first, so the saved value always matches the activity's
        // in-memory count, for example 3 becomes 4 in both places.
        activity.adSessionCount += 1
        d_2.j(activity).setSessionCountAd(activity.adSessionCount)
        Log.d("AD_ON_OF", "Session Count after ad fail: ${activity.adSessionCount}")
        activity.moveToActivity()
        // The job is cancelled last, after the count is saved and navigation has been requested.
        job.cancel()
    }

    override fun onAdsShowTimeout() {
    }

    override fun onAdsDismiss() {
        activity.splashAdShown = true
        Log.d("AD_ON_OF", "onAdsDismiss: Splash ad dismissed, moving to next activity")
        // A failed show skips hiding these views and goes straight to navigation.
        ViewUtils.gone(activity.mBinding.linearProgressBar)
        ViewUtils.gone(activity.mBinding.loadingz)
        activity.adSessionCount += 1
        d_2.j(activity).setSessionCountAd(activity.adSessionCount)
        Log.d("AD_ON_OF", "Session Count after ad dismiss: ${activity.adSessionCount}")
        activity.moveToActivity()
        job.cancel()
    }

    override fun onAdsShowed() {
        activity.splashAdShown = true
        Log.d("AD_ON_OF", "onAdsShowed: Splash ad shown")
    }
}

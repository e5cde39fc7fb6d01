/*
 * Starts the splash timeout in a job launched on coroutineScope, then asks AdsTrackingRepository
 * to show the splash ad, passing that job and the activity to SplashAdCallback.
 */
package app.ui.callbacks

import android.util.Log
import com.dortalor.sdk.ik_sdk.ads8.AdsTrackingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

suspend fun splashTimer(coroutineScope: CoroutineScope, splashActivity: SplashActivity,) {
    val adWaitJob = coroutineScope.launch {
        splashActivity.runSplashTimeout()
    }

    AdsTrackingRepository.showSplashScreenAd(splashActivity, SplashAdCallback(splashActivity, adWaitJob))
    Log.d("AD_ON_OF", "startAnimation: TimerWaitAds job launched")
}

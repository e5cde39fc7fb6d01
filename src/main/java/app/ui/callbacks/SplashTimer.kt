package app.ui.callbacks

import android.util.Log
import com.dortalor.sdk.ik_sdk.ads8.q0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

/**
 * The wait job is launched before the ad request, so SplashAdCallback is given an already-running
 * Job.
 */
suspend fun splashTimer(coroutineScope: CoroutineScope, splashActivity: SplashActivity,) {
    val adWaitJob = coroutineScope.launch {
        splashActivity.runSplashTimeout()
    }

    q0_2.a.a(splashActivity, SplashAdCallback(splashActivity, adWaitJob))
    Log.d("AD_ON_OF", "startAnimation: TimerWaitAds job launched")
}

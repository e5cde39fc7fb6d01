/*
 * Fallback that waits 8 seconds and, if no splash ad was shown, counts one more ad session, saves
 * it and moves on.
 */
package app.ui.callbacks

import android.util.Log
import com.bumptech.glide.d_2
import kotlinx.coroutines.delay
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

suspend fun SplashActivity.runSplashTimeout() {
    // If the coroutine is cancelled during this delay, nothing after it runs.
    delay(8000L)
    if (!splashAdShown) {
        Log.d("AD_ON_OF","Fallback: Ad callback not triggered in 8 seconds; proceeding")
        adSessionCount++
        d_2.j(this).setSessionCountAd(adSessionCount)
        moveToActivity()
    }
}

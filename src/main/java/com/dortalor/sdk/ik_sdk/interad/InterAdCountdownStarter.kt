/*
 * Drives the countdown on an H5 interstitial ad view. It reports a retry of zero to the view's
 * callback, sets the first countdown value, then installs an InterAdCountDownTimer as the view's
 * h5Loader and starts it, suspending until a three-second watchdog hides the text and shows the
 * image.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortalor.android.sdk.activity.IkmInterAdH5View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

internal class InterAdCountdownStarter(private val adView: IkmInterAdH5View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = start(scope)


    suspend fun start(scope: CoroutineScope) {
        adView.adEventCallback?.onRetry(0)
        val timeAdText = adView.findViewById<TextView?>(R.id.interAd_timeAdText)
        val timeAdImage = adView.findViewById<ImageView?>(R.id.interAd_timeAdImage)
        // The watchdog runs alongside the timer, and runCatching keeps a view error from failing
        // the scope.
        val timerWatchdog = scope.launch {
            delay(3000L)
            runCatching {
                timeAdText?.visibility = View.GONE
                timeAdImage?.visibility = View.VISIBLE
            }
        }

        val totalTime = 3000L
        val countDownInterval = 1000L
        // 3000 / 1000 - 1 gives 2, so the text first reads 2.
        var remainingSeconds = (totalTime / countDownInterval) - 1
        timeAdText?.text = remainingSeconds.toString()
        adView.h5Loader = InterAdCountDownTimer(timeAdText, adView, timeAdImage)
        adView.h5Loader?.start()
        timerWatchdog.join()
    }
}

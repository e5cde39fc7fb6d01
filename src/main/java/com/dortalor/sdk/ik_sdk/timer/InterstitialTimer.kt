/*
 * Drives the interstitial dialog's extra views: TimerViews reacts to the native ad's show result,
 * and DialogCoroutine starts the dialog's countdown on its cached view.
 */
package com.dortalor.sdk.ik_sdk.timer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.CoroutineScope
import translate.all.language.translator.cameratranslator.R

/**
 * The native ad shown in the interstitial dialog after an interstitial: once it is on screen the
 * loading view goes; the close button's countdown is the dialog's (see [DialogCoroutine]).
 */
class TimerViews(
    private val root: View,
    private val timeText: TextView?,
    private val timeImage: ImageView?,
) : AdShowListener {
    override fun onAdShowed() {
        root.findViewById<View?>(R.id.interAd_loadingAds)?.visibility = View.GONE
    }

    /**
     * On a failed show the countdown text is hidden and the image is shown straight away, along
     * with removing the loading view.
     */
    override fun onAdShowFail(error: IKAdError) {
        root.findViewById<View?>(R.id.interAd_loadingAds)?.visibility = View.GONE
        timeText?.visibility = View.GONE
        timeImage?.visibility = View.VISIBLE
    }

    override fun onAdClick() = Unit
}

/** Starts the dialog's 3 s countdown, after which its close button shows. */
class DialogCoroutine(private val dialog: InterstitialDialog) {
    suspend fun invoke(scope: CoroutineScope) {
        // Without a cached view, no countdown starts.
        val root = dialog.cachedView ?: return
        val text = root.findViewById<TextView?>(R.id.interAd_timeAdText)
        val image = root.findViewById<ImageView?>(R.id.interAd_timeAdImage)
        // The old timer is cancelled before the new one is stored, so repeated calls do not stack
        // countdowns on one dialog.
        dialog.timer?.cancel()
        dialog.timer = CountdownSwitchTimer(text, dialog, image).also { it.start() }
    }
}

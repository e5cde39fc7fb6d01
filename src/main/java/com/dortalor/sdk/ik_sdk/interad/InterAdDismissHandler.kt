/*
 * Reacts to interstitial show events for IkmInterAdActivity. Showing and dismissing both finish
 * the activity, setting dismissed to true and false respectively; dismissal also notifies the
 * static adCallback and cancels the countdown. A show failure loads the ik_native_ct_it native
 * layout into adView, if both it and walf exist.
 */
package com.dortalor.sdk.ik_sdk.interad

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import android.widget.TextView
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

class InterAdDismissHandler(
    val activity: IkmInterAdActivity,
    val walf: IkmWALF?,
    val adView: IkmWidgetAdView?,
    val tvCountDown: TextView?,
) : AdsListener {
    override fun onAdsShowed() {
        activity.dismissed = true
        activity.finish()
    }

    override fun onAdsDismiss() {
        activity.dismissed = false
        activity.finish()

        IkmInterAdActivity.adCallback?.onAdDismiss()
        // Cleared so the same callback is not invoked by a later dismissal.
        IkmInterAdActivity.adCallback = null

        activity.countDownTimer?.cancel()
    }

    override fun onAdsShowFail(error: IKAdError) {
        val countDownView = tvCountDown!!
        // Show the native fallback ad in place of the failed one
        if (walf != null && adView != null) {
            adView.loadWithLayout(walf, "ik_native_ct_it", InterAdShowListener(activity, countDownView))
        }
    }

    override fun onAdsShowTimeout() {
    }
}

/*
 * Listens for the backup screen's ad load. Either outcome hides the loading view. A success
 * replaces the container's contents with a freshly built native ad layout, so the screen never
 * holds two ads.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.view.View
import com.dortalor.android.sdk.activity.IkmInterBackUpAdActivity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.google.android.gms.ads.nativead.NativeAd
import translate.all.language.translator.cameratranslator.R

/** The backup interstitial screen's native ad: bound into its full-screen layout once loaded. */
internal class AdAvailabilityCheck(private val activity: IkmInterBackUpAdActivity) : AdEventListener2 {
    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        activity.findViewById<View?>(R.id.interAd_loadingAds)?.visibility = View.GONE
        // Without a layout from the activity, nothing is shown, though the loading view is already
        // hidden.
        val layout = activity.createNativeAdView() ?: return
        (adData.loadedAd as? NativeAd)?.let { layout.bind(it) }
        // Old views are removed first; a loaded ad that is not a NativeAd leaves the layout
        // unbound but still added.
        activity.findViewById<IkmWidgetAdView?>(R.id.interAd_containerAds)?.apply {
            removeAllViews()
            addView(layout)
        }
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // A failure only hides the loading view; the container keeps whatever it held.
        activity.findViewById<View?>(R.id.interAd_loadingAds)?.visibility = View.GONE
    }
}

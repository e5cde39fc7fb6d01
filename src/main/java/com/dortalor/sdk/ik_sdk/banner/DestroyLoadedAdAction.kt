/*
 * Releases a loaded ad. It detaches the ad's listener, destroys the ad object with the call that
 * fits its type, and then clears the stored reference.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.applovin.mediation.ads.MaxAdView
import com.fyber.fairbid.ads.banner.BannerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.MaxNativeAd2

/** Destroys the loaded ad object and detaches its listener. */
internal class DestroyLoadedAdAction(
    private val adData: IKSdkBaseLoadedAd?,
    private val fallbackAd: Any?,
) {

    fun run() {
        adData?.removeListener()
        // The stored loadedAd is used first. fallbackAd is used only when adData is null or its
        // loadedAd is null.
        val ad = adData?.loadedAd ?: fallbackAd
        when {
            // Each destroy runs inside runCatching, so an exception from an ad SDK does not stop
            // the reference from being cleared below.
            ad is NativeAd -> runCatching { ad.destroy() }
            ad is AdView -> runCatching { ad.destroy() }
            ad is AdManagerAdView -> runCatching { ad.destroy() }
            // Max types are detected through AdConfigProvider. The safe cast turns an object of
            // another type into a no-op.
            AdConfigProvider.isMaxAd(ad) -> runCatching { (ad as? MaxAdView)?.destroy() }
            AdConfigProvider.isMaxNativeAd(ad) -> runCatching { (ad as? MaxNativeAd2)?.view?.destroy() }
            else -> runCatching { if (ad is BannerView) ad.destroy() }
        }
        adData?.loadedAd = null
        adData?.removeListener()
    }
}

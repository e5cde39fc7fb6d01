package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

/** A loaded MAX native ad: the loader that rendered it and the ad. */
class MaxNativeLoadedAd(val loader: MaxNativeAdLoader, val ad: MaxAd) {
    /** What renders the ad into a native view, and the ad's data. */
    val adRenderer get() = loader
    val adData get() = ad
}

/** The loaded MAX native ad, as the native adapter and its show path name it. */
typealias MaxNativeAd2 = MaxNativeLoadedAd
typealias HistoryHolder = MaxNativeLoadedAd

/** The MAX adapters under the names other files of this package give them. */
typealias MaxBannerAdapter = admax
typealias MaxNativeAdapter = MaxAdapter
typealias MaxNativeAdListenerImpl = NativeAdListener
typealias NativeAdLoadHandler = NativeAdLoadCallback

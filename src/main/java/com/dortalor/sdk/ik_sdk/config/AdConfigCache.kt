package com.dortalor.sdk.ik_sdk.config

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal object AdConfigCache {
    var interstitialConfig: IKAdapterDto? = null
    var bannerConfig: IKAdapterDto? = null
    var nativeConfig: IKAdapterDto? = null
    @JvmField var openConfig: IKAdapterDto? = null
    @JvmField var rewardConfig: IKAdapterDto? = null
    @JvmField var rewardedInterConfig: IKAdapterDto? = null
    var nativeBannerConfig: IKAdapterDto? = null
    var collapsibleBannerConfig: IKAdapterDto? = null
    var splashConfig: IKAdapterDto? = null
    var appOpenSplashConfig: IKAdapterDto? = null
    var nativeFullConfig: IKAdapterDto? = null
    @JvmField
    var configMap: HashMap<Any?, Any?> = HashMap()
    var sourceTag: String = ""
    @JvmField var sdkLevel: String = ""

    fun isTrackingLevel(): Boolean = when (sdkLevel) {
        "lv1", "lvSdk", "lvAm", "lvTracking" -> true
        else -> false
    }

    fun isAmLevel(): Boolean = sdkLevel == "lvAm"
}

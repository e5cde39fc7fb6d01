/*
 * Holds shared, mutable ad settings for the whole process: one nullable adapter config per ad
 * format, a loose config map, a source tag and the SDK level. The loaders fill the open, reward
 * and rewarded-interstitial slots lazily. The suspend readers here query AdDataRepository on every
 * call. No lock guards these fields.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository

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

    /**
     * Four level strings count as tracking levels, and lvAm passes both this check and isAmLevel;
     * any value outside these four fails both.
     */
    fun isTrackingLevel(): Boolean = when (sdkLevel) {
        "lv1", "lvSdk", "lvAm", "lvTracking" -> true
        else -> false
    }

    fun isAmLevel(): Boolean = sdkLevel == "lvAm"

    // Reads of the ad configuration that the format controllers make before they load.

    /** The collapsible banners' custom configuration. */
    suspend fun loadCollapseConfig(): Any? = AdDataRepository.getBannerCollapseCustom()

    /** The rewarded interstitials' configuration. */
    suspend fun loadAdapterConfig(): Any? = AdDataRepository.getRewardInter()

    /** The native full-screen configuration. */
    suspend fun getNativeFullScreen(): IKSdkNativeFullScreenDto? = AdDataRepository.getNativeFullScreen()

    /** The rewarded format's backup network. */
    fun getInterstitialReward(): IKAdapterDto = rewardConfig ?: IKAdapterDto()

    /** The native format's backup network. */
    suspend fun getBackupAdapter(): IKAdapterDto? = AdDataRepository.getBackupAd()?.adConfigs?.get("native") ?: nativeConfig
}

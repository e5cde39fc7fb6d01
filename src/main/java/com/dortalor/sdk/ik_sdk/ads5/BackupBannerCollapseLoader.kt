/*
 * Loads a fallback banner for the collapsible banner flow, using shared state held in
 * ShowFailCoroutineBlock. The load method picks an adapter, fetches its ad unit, maps the
 * adapter's network string to one of four lazily created providers, and starts loading with a
 * BackupBannerLoadListener. That listener then shows the ad or reports the failure. Each early
 * exit instead calls handleFailure with the current state, the script name, AdNetwork.PLAYGAP and
 * the caller's callback.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Loads the backup ad of the collapsible banner. When no usable backup is found, the
 * failure is handed to [ShowFailCoroutineBlock.handleFailure] with [AdNetwork.PLAYGAP].
 */
internal class BackupBannerCollapseLoader(
    private val scriptName: String,
    private val callback: AdEventListener2
) {
    /**
     * Returns once loadAd has been called, not once an ad is ready; the outcome of that load
     * arrives later through BackupBannerLoadListener.
     */
    suspend fun load() {
        val adapter = ShowFailCoroutineBlock.loadAdapter()
        // A missing adapter and a disabled one are handled alike: both are logged as a show
        // failure and reported through handleFailure.
        if (adapter == null || !adapter.enable) {
            LogDispatcher.logDebug("IKBannerCollapseBannerController") { describeShowFail() }
            ShowFailCoroutineBlock.handleFailure(ShowFailCoroutineBlock.stateLazy.value, scriptName, AdNetwork.PLAYGAP, callback)
            return
        }

        // An adapter without a usable ad unit ends the flow the same way, but without a log line.
        val unit = ShowFailCoroutineBlock.fetchAdUnit(adapter)
        if (unit == null) {
            ShowFailCoroutineBlock.handleFailure(ShowFailCoroutineBlock.stateLazy.value, scriptName, AdNetwork.PLAYGAP, callback)
            return
        }

        // adNetwork is compared with the value strings of AdNetwork; for example, an adapter whose
        // adNetwork equals AD_MAX.value gets maxLazy.value, and any string outside these four
        // cases leaves network null.
        val network: ScreenSizeProvider? = when (adapter.adNetwork) {
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_MOB.value -> ShowFailCoroutineBlock.adMobLazy.value
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_MAX.value -> ShowFailCoroutineBlock.maxLazy.value
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_MANAGER.value -> ShowFailCoroutineBlock.adManagerLazy.value
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_FAIR_BID.value -> ShowFailCoroutineBlock.fairBidLazy.value
            else -> null
        }

        if (network == null) {
            LogDispatcher.logDebug("IKBannerCollapseBannerController") { describeNetworkInvalid() }
            ShowFailCoroutineBlock.handleFailure(ShowFailCoroutineBlock.stateLazy.value, scriptName, AdNetwork.PLAYGAP, callback)
            return
        }

        LogDispatcher.logDebug("IKBannerCollapseBannerController") { describeLoadTimeout() }
        // The load runs in ShowFailCoroutineBlock.scope. The listener receives this same provider
        // so it can show the ad from the provider that loaded it.
        network.loadAd(
            ShowFailCoroutineBlock.scope,
            scriptName,
            unit,
            BackupBannerLoadListener(scriptName, callback, network)
        )
    }

    companion object {
        fun describeShowFail() = "loadAndShowBackupAd_ onAdShowFail"

        fun describeNetworkInvalid() = "loadAndShowBackupAd_ onAdShowFail_ network invalid"

        fun describeLoadTimeout() = "loadAndShowBackupAd_ loadSingleAdTimeout"
    }
}

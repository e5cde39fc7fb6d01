/*
 * Loads the backup ad of the inline collapsible banner using shared state from LoadingTask,
 * following the same steps as the collapsible banner loader: adapter, ad unit, network provider,
 * then loadAd with a BannerLoadCallback. Unlike that loader, each early exit reports the original
 * error straight to the nullable listener, with an empty script name and the network name
 * "unknown". When the listener is null, an early exit only logs.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Loads the backup ad of the inline collapsible banner. When no usable backup is found,
 * the original [error] is reported to [listener].
 */

internal class BackupInlineBannerLoader(
    private val listener: AdEventListener2?,
    private val error: com.dortalor.android.sdk.data.dto.pub.IKAdError,
    private val scriptName: String
) {
    /**
     * Alias of load, so callers may use either name.
     */
    suspend fun run() = load()

    suspend fun load() {
        val adapter = LoadingTask.loadAdapter()
        if (adapter == null || !adapter.enable) {
            LogDispatcher.logDebug("IKBannerCollapseInlineController") { describeShowFailLog() }
            // The error given at construction is reported here, not a new one, so the listener
            // learns of the original failure rather than why the backup was skipped.
            listener?.onLoadFailed(error, "", "unknown")
            return
        }
        val unit = LoadingTask.fetchAdUnit(adapter)
        // A missing ad unit is reported the same way as a missing adapter and logged as other ad
        // invalid.
        if (unit == null) {
            listener?.onLoadFailed(error, "", "unknown")
            LogDispatcher.logDebug("IKBannerCollapseInlineController") { describeOtherAdInvalidLog() }
            return
        }

        // Maps the adapter's network string to a LoadingTask provider; for example, adNetwork
        // equal to AD_FAIR_BID.value selects fairBidLazy.value, and any other string gives null.
        val network: ScreenSizeProvider? = when (adapter.adNetwork) {
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_MOB.value -> LoadingTask.adMobLazy.value
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_MAX.value -> LoadingTask.maxLazy.value
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_MANAGER.value -> LoadingTask.adManagerLazy.value
            com.dortalor.android.sdk.data.dto.AdNetwork.AD_FAIR_BID.value -> LoadingTask.fairBidLazy.value
            else -> null
        }

        if (network == null) {
            LogDispatcher.logDebug("IKBannerCollapseInlineController") { describeNetworkInvalidLog() }
            listener?.onLoadFailed(error, "", "unknown")
            return
        }

        LogDispatcher.logDebug("IKBannerCollapseInlineController") { describeLoadTimeoutLog() }
        // Starts the load in LoadingTask.scope; BannerLoadCallback receives the listener and the
        // provider and handles the result from there.
        network.loadAd(
            LoadingTask.scope,
            scriptName,
            unit,
            BannerLoadCallback(listener, network, scriptName)
        )
    }

    companion object {
        fun describeShowFailLog() = "loadAndShowBackupAd_ onAdShowFail"

        fun describeOtherAdInvalidLog() = "loadAndShowBackupAd_ onAdShowFail_ other ad invalid"

        fun describeNetworkInvalidLog() = "loadAndShowBackupAd_ onAdShowFail_ network invalid"

        fun describeLoadTimeoutLog() = "loadAndShowBackupAd_ loadSingleAdTimeout"
    }
}

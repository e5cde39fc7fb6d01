/*
 * Loads every startup config section from one shared JSON object in parallel, each as an async
 * child of the caller's coroutine scope, then waits for them. Two values are read inline between
 * launches and stored on the IO dispatcher, with read or store failures swallowed so the other
 * sections still load.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.utils.toFillState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads startup config sections concurrently from the startup JSON.
 */
internal class ConfigLoader(
    private val configMap: JSONObject?,
) {

    /**
     * As an extension on CoroutineScope, each async below starts at once in the receiver scope and
     * uses its dispatcher unless one is given; the function returns only after the awaited jobs
     * finish, and a failing child can cancel the receiver scope unless that scope uses a
     * supervisor job.
     */
    suspend fun CoroutineScope.load() {
        val openConfig = async { OpenDataLoader(configMap).load() }
        val interConfig = async { InterAdJsonLoader(configMap).load() }
        val reward = async { loadReward(configMap) }
        val rewardInter = async { loadRewardInter(configMap) }
        val nativeConfig = async { NativeDataLoader(configMap).load() }
        val lvBannerConfig = async { saveBanner(configMap) }
        val backupAdConfig = async { BackupAdConfigLoader(configMap).load() }
        val splashConfig = async { FirstAdJsonLoader(configMap).load() }
        val interConfigV2 = async { InterConfigLoader(configMap).load() }
        val rewardConfig = async { JsonRewardLoader.load(configMap) }
        val openResumeConfig = async { ProdOpenLoader.load(configMap) }
        val widgetConfig = async { RateUsConfig(configMap).execute() }
        val hp5Config = async { Hp5ConfigLoader(configMap).load() }
        val userBillingConfig = async(Dispatchers.Default) { UserBillingLoader(configMap).load() }
        val nclConfig = async { NclConfigLoader2.load(configMap) }
        runCatching {
            // getBoolean throws when the key is absent or not a boolean, so runCatching skips the
            // save in that case; a null configMap stores false.
            val enableLoadingNcl = configMap?.getBoolean("enable_loadingNCL") ?: false
            withContext(Dispatchers.IO) {
                com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigSaver("enable_loadingNCL", enableLoadingNcl)
            }
        }
        val otherConfig = async(Dispatchers.Default) { OtherConfigJsonLoader(configMap).load() }
        val cacheConfig = async(Dispatchers.Default) { ActivityCallback(configMap).execute() }
        runCatching {
            // As with the flag above, a missing key throws and is swallowed; a blank value is
            // logged but never stored.
            val maxMediationConfig = configMap?.getString("max_mediation_config") ?: ""
            RemoteConfigManager.log("getDefaultXml") { "configMap=${(maxMediationConfig.length > 0).toFillState()}" }
            if (maxMediationConfig.isNotBlank()) {
                withContext(Dispatchers.IO) {
                    com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver("aws_mediation_config", maxMediationConfig)
                }
            }
        }

        val laodInlineConfig = async { LoadBannerInlineConfig(configMap).load() }
        val sdkBannerCollapseConfig = async { saveBannerCollapse(configMap) }
        val nativeFullScreenConfig = async { NativeFullScreenDataLoader(configMap).load() }
        // Started but not awaited.
        async { AudioIconConfigLoader(configMap).load() }
        val sdkBannerCollapseCustomConfig = async { saveBannerCollapseCustom(configMap) }
        // All jobs are already running, so await order only decides which failure surfaces: the
        // first awaited failure is rethrown and the awaits after it are not reached.
        backupAdConfig.await()
        userBillingConfig.await()
        otherConfig.await()
        cacheConfig.await()
        openConfig.await()
        interConfig.await()
        reward.await()
        nativeConfig.await()
        lvBannerConfig.await()
        splashConfig.await()
        interConfigV2.await()
        openResumeConfig.await()
        rewardConfig.await()
        widgetConfig.await()
        hp5Config.await()
        nclConfig.await()
        laodInlineConfig.await()
        sdkBannerCollapseConfig.await()
        nativeFullScreenConfig.await()
        sdkBannerCollapseCustomConfig.await()
        rewardInter.await()
        RemoteConfigManager.log("getDefaultXml") { "on dome" }
    }

}

/*
 * Refreshes the SDK's ad settings from remote config by starting many loaders and writers as
 * concurrent children of the caller's coroutine scope. A call within 30 seconds of the previous
 * fetch only waits 500 ms and then calls onDone. Otherwise the time is recorded, the tasks are
 * launched, and three values are copied inline. onDone fires once the first six tasks finish,
 * before the rest are awaited.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigSaver
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object RemoteConfigLoader {
    /**
     * As an extension on CoroutineScope, every async here is a child of the caller's scope, so
     * cancelling that scope cancels them and an unwrapped failure surfaces at its await.
     */
    suspend fun CoroutineScope.load(onDone: (() -> Unit)?) {
        runCatching {
            val interDt = AdConfigCache.interstitialConfig
            // A missing remote config or key falls back to a blank tag rather than throwing.
            val sourceTag = RemoteConfigManager.remoteConfig.value?.getString("update_app_config") ?: ""
            AdConfigCache.sourceTag = sourceTag
        }
        // Started before the throttle check, so the writer runs on throttled calls too, though
        // only the full path awaits it.
        val cmpConfigWriterTask = async(Dispatchers.Default) {
            CmpConfigWriter.execute()
        }
        // Skip a full reload when the config was fetched less than 30 seconds ago
        if (System.currentTimeMillis() - RemoteConfigManager.lastTimeGetConfig < 30000L) {
            RemoteConfigManager.log("getDataRemoteConfig") { describeLastTimeConfig() }
            // If the last fetch was at 100000 ms and now is 125000 ms, the gap of 25000 is under
            // 30000, so execution waits here and returns early.
            delay(500L)
            onDone?.invoke()
            return
        }
        // Stamped before any loader starts, so a second call arriving mid-load takes the short
        // path above.
        RemoteConfigManager.lastTimeGetConfig = System.currentTimeMillis()
        val openLoaderTask = async { loadOpen() }
        val remoteConfigSaverTask = async(Dispatchers.Default) { RemoteConfigSaver().save() }
        val interDataDeferred = async { InterDataLoader().load() }
        val bannerDeferred = async { loadRewardRemote() }
        val interstitialDeferred = async { loadRewardInterRemote() }
        val nativeRemoteDeferred = async { NativeRemoteLoader().load() }
        val sdkBannerRemoteDeferred = async { loadBanner() }
        val firebaseDefaultTask = async { AdKeySelector().load() }
        val firstAdRemoteTask = async { FirstAdRemoteConfigLoader().load() }
        val interData2Deferred = async { InterDataLoader2().load() }
        val prodRewardDeferred = async { ProdRewardLoader.load() }
        val openConfigDeferred = async { OpenConfigLoader().load() }
        val prodWidgetDeferred = async { ProdWidgetLoader.load() }
        val hp5Deferred = async { Hp5DataLoader().load() }
        val nclDeferred = async(Dispatchers.Default) { NclConfigLoader().load() }
        val cacheAdsWriterTask = async { FragmentPhraseTranslationLanguageNewBinding.execute() }

        runCatching {
            // A null config collapses to false through the elvis fallback.
            RemoteConfigManager.remoteConfig.value?.getBoolean("enable_loadingNCL").let {
                withContext(Dispatchers.IO) { BooleanConfigSaver("enable_loadingNCL", it ?: false) }
            }
        }
        val remoteVersionSyncTask = async(Dispatchers.Default) { loadCacheSize() }
        val purchaseListSyncTask = async(Dispatchers.Default) { loadUserBillingIgnoreList() }
        val firebaseOtherTask = async(Dispatchers.Default) { FirebaseOtherConfigLoader().load() }

        runCatching {
            val config = RemoteConfigManager.remoteConfig.value?.getString("max_mediation_config") ?: ""

            // Nothing is written for a blank value; a non-blank value is saved under
            // aws_mediation_config.
            if (config.isNotBlank()) {
                withContext(Dispatchers.IO) {
                    OtherConfigSaver("aws_mediation_config", config )
                }
            }
        }
        // Not held or awaited, but as a child it still keeps the caller's scope from completing
        // until it finishes.
        async(Dispatchers.Default) { WidgetLoadTask().run() }

        val bannerInlineTask = async { BannerInlineRemoteLoader().load() }
        val bannerCollapseTask = async { LoadBannerCollapseConfig.load() }
        val nativeFullscreenTask = async { loadNativeFullScreen() }
        async { loadAudioIcon() }
        val customCollapseConfigTask = async { LoadCustomCollapseConfig.load() }
        // Only these six awaits precede onDone, so the callback can fire while the other loaders
        // are still running.
        cmpConfigWriterTask.await()
        firebaseOtherTask.await()
        remoteConfigSaverTask.await();
        firebaseDefaultTask.await()
        nclDeferred.await()
        remoteVersionSyncTask.await()
        onDone?.invoke()
        // The rest are awaited after the callback so load returns only once they finish.
        purchaseListSyncTask.await()
        openLoaderTask.await()
        interDataDeferred.await()
        bannerDeferred.await()
        nativeRemoteDeferred.await()
        sdkBannerRemoteDeferred.await()
        firstAdRemoteTask.await()
        interData2Deferred.await()
        openConfigDeferred.await()
        prodRewardDeferred.await()
        prodWidgetDeferred.await()
        hp5Deferred.await()
        cacheAdsWriterTask.await()
        bannerInlineTask.await()
        bannerCollapseTask.await()
        nativeFullscreenTask.await()
        customCollapseConfigTask.await()
        interstitialDeferred.await()

        // Logged only after every awaited task has completed.
        RemoteConfigManager.log("getDataRemoteConfig") { describeOnDone() }
    }


    private fun describeLastTimeConfig(): String = "LastTimeGetConfig block"

    private fun describeOnDone(): String = "on done"
}

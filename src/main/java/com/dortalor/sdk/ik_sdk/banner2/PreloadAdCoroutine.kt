/*
 * Preloads banners for a placement by asking the controller for each configured adapter to load
 * it, then waits for all of them before reporting. A CountDownLatch sized to the adapter list and
 * a shared AtomicBoolean are passed to each BannerLoadListener. The outcome is read only after the
 * latch opens. If nothing loaded, a backup load is launched rather than a failure being reported
 * directly.
 */
package com.dortalor.sdk.ik_sdk.banner2

import android.content.Context
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.BannerPreloadListener
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class PreloadAdCoroutine(
    private val placement: String,
    private val delegate: BannerPreloadListener,
    private val context: Context
) {

    /**
     * coroutineScope supplies the scope here, so this call returns only after any backup launch it
     * starts has also returned.
     */
    suspend fun run() = coroutineScope { run(this) }

    suspend fun run(scope: CoroutineScope) {
        val ads = BannerManager.getAdapterList(placement)
        // A null or empty adapter list fails at once with NO_SCREEN_ID_AD, and no backup load is
        // tried.
        if (ads.isNullOrEmpty()) {
            delegate.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            LogDispatcher.logDebug("BannerController") {
                "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_SCREEN_ID_AD}"
            }
            return
        }

        // The latch holds one count per adapter. Unsupported networks, and networks with no
        // controller, count down at once. The rest are left to the BannerLoadListener that
        // receives the latch. For example, adapters AdMob, IK and MAX start the latch at 3, and
        // IK, which has no controller here, drops it to 2 immediately.
        val latch = CountDownLatch(ads.size)
        val isLoaded = AtomicBoolean(false)
        ads.forEach { adUnit ->
            if (adUnit.adNetwork != AdNetwork.AD_MOB.value && adUnit.adNetwork != AdNetwork.AD_MAX.value && adUnit.adNetwork != AdNetwork.AD_FAIR_BID.value && adUnit.adNetwork != AdNetwork.AD_IK.value && adUnit.adNetwork != AdNetwork.AD_MANAGER.value) {
                isLoaded.set(false)
                latch.countDown()
                return@forEach
            }
            val bannerAdController: AdLoadManager? = when (adUnit.adNetwork) {
                AdNetwork.AD_MOB.value -> BannerManager.adMobController.value
                AdNetwork.AD_MAX.value -> BannerManager.maxController.value
                AdNetwork.AD_FAIR_BID.value -> BannerManager.fairBidController.value
                AdNetwork.AD_MANAGER.value -> BannerManager.adManagerController.value
                else -> null
            }
            if (bannerAdController == null) {
                latch.countDown()
                return@forEach
            }

            LogDispatcher.logDebug("BannerController") {
                "preloadAd_ loadPreloadAd"
            }

            bannerAdController?.loadAd(
                scope, context, adUnit, BannerLoadListener(
                    isLoaded, latch
                )
            )
        }
        // Block until every adapter has reported its load result
        latch.await()

        // Only a BannerLoadListener can set isLoaded to true. If it stayed false, including when
        // every adapter was skipped, the backup load starts in a new coroutine and its result
        // reaches the delegate through PreloadAdListener.
        if (isLoaded.get()) {
            delegate.onAdLoaded()
        } else {
            scope.launch {
                LoadBackupAdAction(delegate).loadBackupAd()
            }
        }
    }
}

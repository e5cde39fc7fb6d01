/*
 * Starts an AdMob native ad load for the SDK. loadAd delegates to the companion's startLoad, which
 * logs, records the load start with AdLoadManager, checks for an application context and then
 * launches loadCoreAd on the IO dispatcher in the caller's scope. The outcome reaches the caller
 * only through the AdLoadCallback: directly when the context is missing, otherwise later from
 * loadCoreAd.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader2.NativeAdShowBase
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class AdMobCoreLoader : NativeAdShowBase(adNetwork = AdNetwork.AD_MOB) {
    /**
     * adRef becomes the native position and s becomes the skip-cache flag, both passed on to
     * loadCoreAd.
     */
    override suspend fun loadAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        adUnitId: String,
        adRef: Int,
        s: Boolean,
        callback: AdLoadCallback
    ) {
        startLoad(
            this as AdMobCoreLoader,
            scope = scope,
            dto = adUnit,
            placement = placement,
            nativePosition = adRef,
            skipCache = s,
            callback = callback
        )
    }

    companion object {
        private fun startLoad(
            loader: AdMobCoreLoader,
            scope: CoroutineScope,
            dto: IKAdUnitDto,
            placement: String,
            nativePosition: Int,
            skipCache: Boolean,
            callback: AdLoadCallback
        ) {
            loader.log("loadCoreAd pre start")
            val startTime = System.currentTimeMillis()
            // A missing unit id becomes an empty string, which loadCoreAd later rejects as blank
            // with NO_DATA_TO_LOAD_AD.
            val unit = dto.adUnitId?.trim() ?: ""
            // The start is recorded before the context check, so a load that fails for lack of a
            // context is still recorded; a missing priority counts as 0.
            AdLoadManager.recordLoadStart(
                loader,
                startTime,
                dto.adPriority ?: 0,
                unit,
                placement
            )
            val ctx = SdkInitializer.getAppContext()
            if (ctx == null) {
                val code = IKSdkErrorCode.CONTEXT_NOT_VALID
                callback.onFailure(loader.getAdNetworkName(), IKAdError(code))
                loader.log("loadCoreAd ${code.message}")
                return
            }
            // startLoad returns as soon as the job is launched and does not wait for the load to
            // finish.
            ConditionEvaluator.launchSupervisedOn(
                scope = scope,
                dispatcher = Dispatchers.IO,
                block = {
                    loadCoreAd(
                        s = unit,
                        callback = callback,
                        loader = loader,
                        skipCache = skipCache,
                        dto = dto,
                        context = ctx,
                        placement = placement,
                        position = nativePosition,
                        scope = scope
                    )
                }
            )
        }
    }
}

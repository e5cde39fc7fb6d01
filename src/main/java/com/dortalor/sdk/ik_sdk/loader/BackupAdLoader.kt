/*
 * Loads a backup ad unless the loader already caches enough ads, in which case it fails the
 * waiting listener with READY_CURRENT_AD. The listener is held in a shared Ref and is cleared
 * after use. BackupAdListener receives the same Ref, so it can finish the notification once the
 * load ends.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackupAdLoader(
    private val loader : AdLoadManager,
    private val unitDto: IKAdUnitDto,
    private val adRef: Ref.ObjectRef<AdLoadListener?>,
    private val scope: CoroutineScope,
    private val adType: String,
    private val priority : Int
) {

    suspend operator fun invoke() {
        val currentType = loader.adType()
        // App open ads use 4, every other format 8
        val sdkType = if (currentType == "open") 4 else 8
        // A null cache size counts as 0.
        val cacheSize = unitDto.cacheSize ?: 0
        // The cache check runs on the Default dispatcher before any load starts.
        val result = withContext(Dispatchers.Default) {
            loader.hasEnoughAds(sdkType, cacheSize)
        }
        if (result) {
            adRef.element?.onAdLoadFail(IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            // The Ref is cleared so the same listener is not notified a second time.
            adRef.element = null
            loader.log("loadBackupAd: exist AD")
            return
        }
        // The loading flag is set before loadAd is called.
        loader.setLoading(true)
        loader.log("loadBackupAd start")
        loader.loadAd(
            scope,
            unitDto,
            adType,
            "",
            priority,
            false,
            BackupAdListener(
                manager = loader,
                listenerRef = adRef,
                scope = scope
            )
        )
    }
}

/*
 * Receives the outcome of a native load. On success it builds the loaded ad through the loader,
 * stores it in the shared ad reference and reports success to the tracker. On failure it reports
 * the error to the tracker.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class NativeLoadCallback(
    private val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    private val loader: AdLoadManager,
    private val priority: Int,
    private val dto: IKAdUnitDto,
    private val trackerRef: Ref.ObjectRef<AdLoadTracker?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val scriptName: String
) : AdLoadCallback3<NativeAd> {

    override fun onLoaded(result: NativeAd) {
        // The ad is stored in the shared reference before tracking, so anything reading that
        // reference already sees it.
        adRef.element = loader.createLoadedAd(priority, result, dto)
        trackerRef.element?.succeedLoad(loader, scope, adRef.element, scriptName, null)
        // Nulling the tracker means only the first outcome is reported, and later calls do
        // nothing.
        trackerRef.element = null
    }

    override fun onFailed(error: IKAdError) {
        trackerRef.element?.failLoad(loader, error, scriptName)
        trackerRef.element = null
    }
}

/*
 * Picks the highest-ranked network entry from the priority list, starts a load on that network's
 * controller, waits for a delay job, then requests an ad for the screen. An empty list or an
 * unrecognised network skips all of that and calls AdServiceLocator.showWithFallback with the same
 * arguments.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.comparisons.compareBy

class PriorityAdLoader(
    private val useCache: Boolean,
    private val listener: AdEventListener2,
    private val scriptName: String,
    private val forceShow: Boolean,
    private val widgetDetail: IKSdkProdWidgetDetailDto?,
) {
    suspend fun load(scope: CoroutineScope) {
        val list = AdServiceLocator.getPriorities(useCache)
        // Ranks by showPriority first and uses adPriority only on ties: (2,1) loses to (2,5), and
        // (3,0) beats both.
        val item = list.maxWithOrNull(compareBy<SDKAdPriorityDto>({ it.showPriority }, { it.adPriority }))

        if (item == null) {
            AdServiceLocator.showWithFallback(useCache, listener, scriptName, forceShow, widgetDetail)
            return
        }
        val adLoader: NativeFullAdBase? = when (item.adNetwork) {
            AdNetwork.AD_MOB.value -> AdServiceLocator.getAdMobController()
            AdNetwork.AD_MANAGER.value -> AdServiceLocator.getAdManagerController()
            AdNetwork.AD_MAX.value -> AdServiceLocator.getAdMaxController()
            else -> null
        }

        if (adLoader == null) {
            AdServiceLocator.showWithFallback(useCache, listener, scriptName, forceShow, widgetDetail)
            return
        }
        val delayJ = scope.launch(block = {
            DelayCoroutine()
        })
        AdServiceLocator.launchLoad(adLoader, scriptName, listener, widgetDetail, delayJ)
        // join suspends load until the delay job finishes, so loadAdForScreen below never starts
        // before it.
        delayJ.join()

        AdServiceLocator.loadAdForScreen(
            scriptName,
            NoOpLoadListener()
        )
    }
}

/*
 * Picks one entry from AdServiceLocator's priority list, maps its network string to that network's
 * controller, and starts a load through it under a placeholder job that this function waits on. If
 * the list is empty or the network matches none of the three handled values, launchWithPriority2
 * takes over and nothing else runs here.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads2.AdMaxFullScreenAd
import com.dortalor.sdk.ik_sdk.ads4.AdManagerNativeLoader
import com.dortalor.sdk.ik_sdk.ads9.AdMobCoreLoader
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.comparisons.compareBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

// Loads through the network with the highest priority; falls back to launchWithPriority2
// when there is no priority or no controller for its network.
suspend fun CoroutineScope.pickAndShowAd(
    allowBackupFlow: Boolean,
    loadCallback: AdEventListener2,
    scriptName: String,
    isPreload: Boolean,
    sdkItemAd: IKSdkProdWidgetDetailDto?
) {
    val priorities = AdServiceLocator.getPriorities(allowBackupFlow)

    // Highest showPriority, ties broken by adPriority
    val priority = priorities.maxWithOrNull(
        compareBy({ it.showPriority }, { it.adPriority })
    ) ?: run {
        AdServiceLocator.launchWithPriority2(
            allowBackupFlow,
            loadCallback,
            scriptName,
            isPreload,
            sdkItemAd
        )
        return
    }

    val adNetwork = priority.adNetwork
    val adControl: NativeFullAdBase? = when {
        adNetwork == AdNetwork.AD_MOB.value -> AdServiceLocator.adMobController.value as AdMobCoreLoader

        adNetwork == AdNetwork.AD_MANAGER.value -> AdServiceLocator.adManagerController.value as AdManagerNativeLoader

        adNetwork == AdNetwork.AD_MAX.value -> AdServiceLocator.adMaxController.value as AdMaxFullScreenAd

        else -> null
    }

    if (adControl == null) {
        AdServiceLocator.launchWithPriority2(
            allowBackupFlow,
            loadCallback,
            scriptName,
            isPreload,
            sdkItemAd
        )
        return
    }

    // The launched child only suspends until it is cancelled and is handed to launchLoad, so join
    // returns only after that job is cancelled, by whatever holds it or by the enclosing scope.
    launch { awaitCancellation() }.also { job ->
        AdServiceLocator.launchLoad(
            adControl,
            scriptName,
            loadCallback,
            sdkItemAd,
            job
        )
        job.join()
        // The no-op listener is registered for scriptName only after the wait above ends.
        AdServiceLocator.registerAdListener(scriptName, SilentAdLoadListener())
    }
}

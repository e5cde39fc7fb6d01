/*
 * Relays the result of a backup load to a listener held in a shared reference. Each path notifies
 * that listener, calls manager.c(false), and then clears the reference. Once cleared, later
 * callbacks through the same reference reach no listener.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BackupAdListener(
    private val manager: AdLoadManager,
    private val listenerRef: Ref.ObjectRef<AdLoadListener?>,
    private val scope: CoroutineScope
) : AdLoadCallback {
    override fun onAdFailedToLoad(adNetwork: String, error: IKAdError) {
        manager.b("loadBackupAd onAdFailedToLoad $error")
        listenerRef.element?.onAdLoadFail(error)
        manager.c(false)
        // Clearing the reference after notifying means a repeated callback cannot report twice.
        listenerRef.element = null
    }

    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        manager.a("loadBackupAd onAdLoaded")
        listenerRef.element?.onAdLoaded()
        // Passing SupervisorJob() replaces the scope's job, so cancelling the scope does not
        // cancel this coroutine, and a failure inside it does not cancel the scope.
        scope.launch(SupervisorJob()) { AdDiscardTask(manager, ad).run() }
        manager.c(false)
        listenerRef.element = null
    }
}

/*
 * Turns load results into a show: a loaded ad goes straight to the owner's showLoadedAd, and a
 * load error launches a coroutine that runs ShowCachedAdLambda to try an ad from the owner
 * instead.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.coroutine.LaunchBlockLambda
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdLoadCallback(
    private val owner: ScreenSizeProvider,
    private val scope: CoroutineScope,
    private val listener: AdEventListener2,
    private val scriptName: String,
    private val screen: String,
) : AdLoadCallback2 {

    override fun onAdLoadSuccess(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        // A null ad returns early, so nothing is shown and no listener callback fires.
        owner.showLoadedAd(ad ?: return, listener, scriptName, screen)
    }

    override fun onAdLoadError(adNetwork: String, error: IKAdError) {
        val block: suspend CoroutineScope.() -> Unit = {
            ShowCachedAdLambda(owner, screen, scriptName, listener, error).invoke(this)
        }
        // Passing SupervisorJob as the context gives the launched job a new parent, so its failure
        // does not propagate to the job of scope.
        scope.launch(SupervisorJob()) {
            LaunchBlockLambda(block, null).invoke(this)
        }
    }
}

/*
 * Coroutine body for the recall path: it either reports a premium-user failure or launches the
 * host's show coroutine with a WidgetRecallListener.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LoadAndShowCoroutine(val host: AdManager) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When ads cannot be shown, the failure is logged with the premium error code, and
        // adShowOwner runs in its own job instead of a show.
        if (!PremiumChecker.canShowAds()) {
            host.sendEvent("reCallLoadAd") { "loadFail: ${IKSdkErrorCode.USER_PREMIUM}" }
            host.scope.launch(SupervisorJob()) { adShowOwner(host) }
            return
        }

        host.trackEvent("pre_show", host.adPlacement, "recall_ad" to "yes")

        val callback = WidgetRecallListener(host)
        // The show itself runs on the IO dispatcher with the recall listener above.
        host.scope.launch(SupervisorJob() + Dispatchers.IO) { host.showCoroutine(callback) }
    }
}

/*
 * Coroutine body that hands the stored show error to the host's callback when one is set.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.CoroutineScope

class ShowFailNotifier(val host: AdManager, val adError: IKAdError) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.callback?.onAdShowFail(adError)
    }
}

/*
 * Captures one load error and, when invoked in a coroutine, passes it to the callback's failure
 * path, which notifies and removes the cached listener.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.CoroutineScope

internal class AdLoadFailLambda(
    private val owner: AdLoadCallback,
    private val error: IKAdError
) {
    suspend operator fun invoke(scope: CoroutineScope) = owner.onAdLoadFail(error)
}

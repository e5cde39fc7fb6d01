/*
 * Runs the show task's b() inside a coroutine, the same call the dispatcher launches after a show
 * or dismissal.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdLoader2
import kotlinx.coroutines.CoroutineScope

internal class ShowAdTaskLambda(
    private val showTask: AdLoader2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        showTask.b()
    }
}

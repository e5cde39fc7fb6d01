/*
 * Delivers a showed notification to controller.showListener, doing nothing when none is set.
 */
package com.dortalor.sdk.ik_sdk.banner

internal class ShowedCoroutineBlock(
    private val controller: AdManager
) {
    suspend fun run() {
        controller.showListener?.onAdShowed()
    }
}

/*
 * Holds one error so it can be delivered later to controller.showListener; nothing happens if no
 * listener is set.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError

internal class ShowFailCoroutineBlock(
    private val controller: AdManager,
    private val error: IKAdError
) {
    suspend fun run() {
        controller.showListener?.onAdShowFail(error)
    }
}

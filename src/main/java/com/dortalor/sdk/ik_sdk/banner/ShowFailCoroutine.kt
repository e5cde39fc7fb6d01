/*
 * A suspend call that passes the stored error to the manager's showListener; it does nothing if
 * that listener is null.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** Gọi callback onAdShowFail của showListener. */
class ShowFailCoroutine(val adManager: AdManager, val error: IKAdError) {
    suspend operator fun invoke() {
        adManager.showListener?.onAdShowFail(error)
    }
}

/*
 * Records in a shared flag whether a load gave a usable ad: true on success, and on failure only
 * for READY_CURRENT_AD, otherwise false.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicBoolean

internal class LoadedFlagListener(
    private val loadedFlag: AtomicBoolean,
) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        loadedFlag.set(error.code == IKSdkErrorCode.READY_CURRENT_AD.code)
    }

    override fun onAdLoaded() {
        loadedFlag.set(true)
    }
}

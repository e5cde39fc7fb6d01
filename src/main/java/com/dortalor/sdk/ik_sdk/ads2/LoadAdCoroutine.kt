/*
 * Guards the native load. With no adapter data it reports NO_DATA_TO_LOAD_AD and stops. Otherwise
 * it runs pollAd in the scope given at construction, with a do-nothing listener when none was
 * given, so pollAd always receives one.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope

/** The MAX native adapter's load once the MAX SDK is up (see [pollAd]). */
internal class LoadAdCoroutine(
    private val label: MaxAdapter,
    private val coroutineScope: CoroutineScope,
    private val dto: IKAdapterDto?,
    private val callback: AdLoadListener?
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (dto == null) {
            callback?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }
        // The constructor's coroutineScope is what pollAd gets, not the scope argument of invoke.
        pollAd(coroutineScope, dto, callback ?: object : AdLoadListener {
            override fun onAdLoaded() {}
            override fun onAdLoadFail(error: IKAdError) {}
        }, label)
    }
}

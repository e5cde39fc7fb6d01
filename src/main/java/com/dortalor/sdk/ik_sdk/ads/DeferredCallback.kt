/*
 * Acts as an ActionCallback that, when launched, fetches the filtered config on the UI scope and
 * hands it to an optional DataListener2, or reports failure to it without the error.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.listener.DataListener2
import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.sdk.ik_sdk.tracking.ActionCallback
import app.consent.RemoteConfigRepository
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class DeferredCallback(
    private val callback: DataListener2?
) : ActionCallback {
    override fun launch() {
        RemoteConfigRepository.mUiScope.launch(SupervisorJob()) {
            fetchDataLambda(callback)
        }
    }

    override fun onFail(error: IKError?) {
        callback?.onFail()
    }
}

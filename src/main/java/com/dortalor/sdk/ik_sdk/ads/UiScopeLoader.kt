/*
 * ActionCallback that, on launch, loads the filtered config map into the listener and, on failure,
 * passes the IKError to it; a null listener receives nothing.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.sdk.ik_sdk.tracking.ActionCallback
import app.consent.RemoteConfigRepository
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.DataListener

internal class UiScopeLoader(
    private val callback: DataListener?
) : ActionCallback {
    override fun launch() {
        // Passing a new SupervisorJob makes it the parent in place of the scope's job, so
        // cancelling mUiScope does not cancel this load.
        RemoteConfigRepository.mUiScope.launch(SupervisorJob()) {
            loadHashMapCoroutine(callback)
        }
    }

    override fun onFail(e: IKError?) {
        callback?.onFail(e)
    }
}

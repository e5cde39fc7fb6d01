/*
 * Adapts a DataListener2 so it can be used where a DataListener is expected, passing success data
 * straight through.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.listener.DataListener
import com.dortalor.sdk.ik_sdk.listener.DataListener2
import com.dortalor.android.sdk.data.dto.pub.IKError
import java.util.HashMap

internal class DataCallbackWrapper(
    private val callback: DataListener2
) : DataListener {
    override fun onSuccess(data: HashMap<Any?, Any?>) = callback.onSuccess(data)

    // The wrapped listener's failure callback takes no error
    override fun onFail(e: IKError?) = callback.onFail()
}

/*
 * Passes both DataListener callbacks unchanged to the wrapped listener, including a null error.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.listener.DataListener
import com.dortalor.android.sdk.data.dto.pub.IKError
import java.util.HashMap

internal class CallbackForwarder(
    private val callback: DataListener
) : DataListener {
    override fun onSuccess(data: HashMap<Any?, Any?>) = callback.onSuccess(data)

    override fun onFail(e: IKError?) = callback.onFail(e)
}

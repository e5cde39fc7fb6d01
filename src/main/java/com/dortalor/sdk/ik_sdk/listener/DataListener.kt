/*
 * On success the listener gets a map whose keys and values may be null; on failure it gets an
 * error that may itself be null.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKError

/** Receives the remote-config values, or why they could not be read. */
interface DataListener {
    fun onSuccess(data: HashMap<Any?, Any?>)
    fun onFail(e: IKError?)
}

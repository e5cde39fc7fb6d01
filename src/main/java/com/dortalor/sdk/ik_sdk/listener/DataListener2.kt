/*
 * Like DataListener, but success takes a map of unknown types and failure carries no error.
 */
package com.dortalor.sdk.ik_sdk.listener

/** Receives the remote-config values, or only that they could not be read. */
interface DataListener2 {
    fun onSuccess(data: HashMap<*, *>)
    fun onFail()
}

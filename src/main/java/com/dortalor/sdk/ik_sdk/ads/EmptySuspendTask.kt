/*
 * Suspend task whose run call always throws NullPointerException to the caller.
 */
package com.dortalor.sdk.ik_sdk.ads

class EmptySuspendTask {

    suspend fun run() {
        throw NullPointerException()
    }
}

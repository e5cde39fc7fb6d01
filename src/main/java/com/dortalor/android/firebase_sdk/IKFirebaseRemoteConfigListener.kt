package com.dortalor.android.firebase_sdk

import com.google.android.gms.tasks.Task

/**
 * Receives either the failure or the completed Task whose Boolean result callers read.
 */
interface IKFirebaseRemoteConfigListener {
    fun onError(error: Exception)
    fun onComplete(value: Task<*>)
}

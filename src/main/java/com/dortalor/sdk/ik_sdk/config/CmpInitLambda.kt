/*
 * Builds a coroutine block that starts the SDK at most once per stored flag. It reads a boolean
 * flag on the IO dispatcher and only logs if the flag is set; otherwise it saves the flag and then
 * runs InitializeSdkTask on IO.
 */
package com.dortalor.sdk.ik_sdk.config

import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigReader
import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun cmpInitLambda(owner: RemoteConfigRepository): suspend CoroutineScope.() -> Unit = {
    // "key_cmp_status" is set once the SDK start has been requested, so it only runs once
    val isCmpCalledInitializeGoogleMobileAdsSdk =
        withContext(Dispatchers.IO) { BooleanConfigReader("key_cmp_status", false) }

    if (isCmpCalledInitializeGoogleMobileAdsSdk) {
        owner.showLogSdk("initializeMobileAdsSdk") { "cmp init sdk start request =true" }
    } else {
        // The flag is saved before the task runs, so a start that fails or is cancelled is not
        // retried on later calls.
        withContext(Dispatchers.IO) { BooleanConfigSaver("key_cmp_status", true) }
        withContext(Dispatchers.IO, InitializeSdkTask())
    }
}

package com.dortalor.sdk.ik_sdk.ads

import app.consent.RemoteConfigRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal fun cmpTimeoutMessage(
    isFormShowed: Ref.BooleanRef
) = "cmp check timeout isFormShowed:${isFormShowed.element}"

// Reports false once if the consent form has not been shown after the wait
internal suspend fun cmpFormTimeoutLambda(
    isFormShowed: Ref.BooleanRef,
    callbackRef: Ref.ObjectRef<((Boolean) -> Unit)?>
) {
    // Fixed 4-second wait; the flag is read only once, after it.
    delay(4000L)
    RemoteConfigRepository.showLogSdk("requestCMPForm") { cmpTimeoutMessage(isFormShowed) }
    if (!isFormShowed.element) {
        callbackRef.element?.invoke(false)
        // Clearing the reference means a later callbackRef.element?.invoke does nothing, so false
        // is reported once.
        callbackRef.element = null
    }
}

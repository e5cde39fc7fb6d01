/*
 * Writes the Boolean from AdListenerRegistry.getAdType(false) into the caller's BooleanRef.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import kotlin.jvm.internal.Ref

internal suspend fun booleanRefCoroutine(result: Ref.BooleanRef) {
    result.element = AdListenerRegistry.getAdType(false)
}

/*
 * Writes the Boolean from AdLoader2.getAdType(false) into the caller's BooleanRef.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.banner2.AdLoader2
import kotlin.jvm.internal.Ref

internal suspend fun consentFlagCoroutine(result: Ref.BooleanRef) {
    result.element = AdLoader2.getAdType(false)
}

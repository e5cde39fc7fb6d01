/*
 * Writes the Boolean from AdLoaderRegistry.getAdType(false) into the caller's BooleanRef.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry
import kotlin.jvm.internal.Ref

internal suspend fun booleanSettingCoroutine(result: Ref.BooleanRef) {
    result.element = AdLoaderRegistry.getAdType(false)
}

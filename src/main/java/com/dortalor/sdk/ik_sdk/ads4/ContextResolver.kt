/*
 * Returns the activity provider's current context, or the fallback when that is null.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider

internal fun resolveContext(fallback: Context): Context {
    return ActivityProvider.currentContext() ?: fallback
}

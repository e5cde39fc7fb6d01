package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider

class ContextFallbackCoroutine(
    /** Fallback context used when no current context is available. */
    private val context: Context,
) {
    /**
     * Prefers the current context and falls back to the given one when that is null.
     */
    fun run(): Context = ActivityProvider.currentContext() ?: context
}

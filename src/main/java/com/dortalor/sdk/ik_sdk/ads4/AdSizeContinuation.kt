package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context

/** Resumes `BannerInlineAdSizer.calculateInlineAdSize(context)` once the size is worked out. */
internal suspend fun adSizeContinuation(owner: BannerInlineAdSizer, context: Context) = owner.calculateInlineAdSize(context)

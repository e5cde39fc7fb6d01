package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context

/** Resumes `BannerInlineAdSizer.resolveAdSizeForType(...)` once the stored size is read. */
internal suspend fun bannerAdSizeContinuation(owner: BannerInlineAdSizer, type: String, context: Context) =
    owner.resolveAdSizeForType(type, context)

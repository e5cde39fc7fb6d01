/*
 * Initializes MobileAds with SdkInitializer's stored context, and does nothing while that context
 * is null.
 */
package com.dortalor.sdk.ik_sdk.config

import com.google.android.gms.ads.MobileAds

object AdMobInitializer {
    fun initialize() {
        val ctx = SdkInitializer.appContext
        if (ctx != null) MobileAds.initialize(ctx)
    }
}

/*
 * Answers whether consent lets the SDK request ads, treating a null context or any exception from
 * the consent library as not allowed, and can log that answer.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.google.android.ump.UserMessagingPlatform

/** Whether the user's consent (User Messaging Platform) lets the SDK request ads. */
internal object AdAvailabilityCheck {
    fun isAvailable(context: Context?): Boolean =
        context != null && runCatching { UserMessagingPlatform.getConsentInformation(context).canRequestAds() }.getOrDefault(false)

    /** Logs what the consent state allows. */
    fun checkAvailability(context: Context) {
        val available = isAvailable(context)
        LogDispatcher.logDebug("IKSdkConsent") { "canRequestAds=$available" }
    }
}

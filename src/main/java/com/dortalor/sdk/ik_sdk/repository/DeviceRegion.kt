/*
 * Works out the device's country once per process.
 */
package com.dortalor.sdk.ik_sdk.repository

import android.content.Context
import android.telephony.TelephonyManager
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import java.util.Locale

/** The device's country, lower case: the SIM's, else the network's, else the locale's; read once. */
object DeviceRegion {
    val countryCode: String by lazy {
        val telephony = SdkInitializer.appContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // A blank SIM value falls back to the network value, then to the locale, and an exception
        // while reading either also falls back to the locale. Locale.ROOT keeps lowercasing
        // independent of the device language, so US becomes us.
        val code = runCatching { telephony?.simCountryIso?.takeIf { it.isNotBlank() } ?: telephony?.networkCountryIso }.getOrNull()
        (code?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country).lowercase(Locale.ROOT)
    }
}

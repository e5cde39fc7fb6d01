package com.dortalor.sdk.ik_sdk.ads8

import com.google.android.ump.ConsentInformation
import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores on the IO dispatcher whether the CMP consent allows requesting ads.
 *
 * @param [consentInformation]: The CMP consent info.
 */
suspend fun consentStatusCoroutine(consentInformation: ConsentInformation) {
    // Both branches write the same key, so each check overwrites the previously stored consent
    // status.
    return if (consentInformation.canRequestAds()) {
        withContext(Dispatchers.IO) { BooleanConfigSaver("key_cmp_status", true) }
    } else withContext(Dispatchers.IO) { BooleanConfigSaver("key_cmp_status", false) }
}

/*
 * Asks Adjust for the Google advertising ID, which arrives asynchronously, and sets it as the
 * Firebase Analytics user ID when the callback runs.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics

class GoogleAdIdFetcher(
    private val context: Context
) {
    fun run() = fetch()

    fun fetch() {
        Adjust.getGoogleAdId(context) { googleAdId: String ->
            FirebaseAnalytics.getInstance(context).setUserId(googleAdId)
        }
    }
}

/*
 * Hides the host's container, if it exists, by setting it to GONE.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View

internal class HideAdViewJob(private val host: AdController2) {

    suspend fun run() {
        host.container?.visibility = View.GONE
    }
}

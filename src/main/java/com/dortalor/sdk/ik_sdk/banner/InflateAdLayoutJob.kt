/*
 * Prepares the host's container and, when a layout id is set, inflates that layout into it;
 * without a context nothing happens.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.LayoutInflater

internal class InflateAdLayoutJob(private val host: AdController2) {

    suspend fun run() {
        val ctx = host.context ?: return
        AdController2.prepareContainer(host)
        if (host.layoutId != -1) {
            host.prepareLayout()
            val inflater = LayoutInflater.from(ctx)
            val layoutId = host.layoutId
            inflater.inflate(layoutId, host.container, true)
        }
    }
}

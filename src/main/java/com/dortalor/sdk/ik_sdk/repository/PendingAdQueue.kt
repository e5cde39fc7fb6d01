package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.sdk.ik_sdk.listener.AdsListener

/** The ad show requests held back while the first ad after launch is settled. */
object PendingAdQueue {
    @Volatile
    var items: ArrayList<AdsListener> = ArrayList()
}

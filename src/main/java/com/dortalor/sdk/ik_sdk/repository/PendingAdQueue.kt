/*
 * A process-wide, shared list of ad requests waiting on the first ad.
 */
package com.dortalor.sdk.ik_sdk.repository

/** Ad requests the app made before the first ad was settled; emptied once it is. */
object PendingAdQueue {
    var items: ArrayList<Any> = ArrayList()
}

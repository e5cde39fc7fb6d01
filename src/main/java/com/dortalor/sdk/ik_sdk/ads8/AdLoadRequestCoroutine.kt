/*
 * Starts an ad load for one unit through the shared loader, wrapping the caller's optional
 * listener.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.ads6.AdLoader2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback

suspend fun adLoadRequest(
    adUnitId: String,
    listener: AdLoadCallback?,
) {
    AdLoader2.instance.loadAd(adUnitId, AdLoadListenerAdapter(listener))
}

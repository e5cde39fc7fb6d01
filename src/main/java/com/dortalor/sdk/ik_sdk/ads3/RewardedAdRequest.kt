/*
 * Runnable that, when run, asks FairBid to request a rewarded ad for the given placement.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.fyber.fairbid.ads.Rewarded

class RewardedAdRequest(
    private val placement: String
) : Runnable {
    override fun run() {
        Rewarded.request(placement)
    }
}

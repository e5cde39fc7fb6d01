/*
 * Runnable that, when run, loads the wrapped FairBid banner view with adaptive banner options
 * enabled.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerView

class BannerLoadRequest(
    private val bannerView: BannerView
) : Runnable {
    override fun run() {
        val options = BannerOptions()
            .setAdaptive(true)
        bannerView.load(options)
    }
}

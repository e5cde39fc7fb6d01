/*
 * Turns ad show and revenue callbacks into calls on the reporter and on revenue trackers; the
 * request, load-failure, close, dismiss, show-start and impression callbacks do nothing. Reports
 * carry this listener's adId and the loader's adNetwork rather than the network the callback
 * passes in. A revenue callback first reports an impression and then, when impression data is
 * present, sends the net payout to both Adjust and AdTracker.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdShowListener

internal class AdImpressionListener(
    private val reporter: AdShowListener,
    private val adId: String,
    private val adManager: ContextAdLoader,
    private val sourceTag: String
) : AdEventListener {

    override fun onImpression(impression: ImpressionData?) {
        // Không cần xử lý thêm ở đây
    }

    override fun onAdShowStart(adNetwork: String) {
        // Không cần xử lý cho start
    }

    override fun onAdShown(adNetwork: String) {
        reporter.onAdShowed(this.adId, adManager.adNetwork)
    }

    override fun onAdClosed(adNetwork: String) {
        // Không xử lý cho close
    }

    override fun onAdRequested(adNetwork: String) {
        // Không xử lý cho request
    }

    override fun onAdLoadFailed(adNetwork: String, error: IKAdError) {
        // Không xử lý cho load failure
    }

    override fun onAdRevenue(adUnit: String, impression: ImpressionData?) {
        // The impression is reported even when impression is null; only the revenue tracking below
        // needs the data.
        reporter.onAdImpression(adId, adManager.adNetwork)
        impression?.let {
            val revenueData = AdjustAdRevenue("publisher_sdk").apply {
                setRevenue(it.netPayout, it.currency)
                setAdRevenueNetwork(it.demandSource)
                setAdRevenueUnit(adUnit)
                // The placement field receives the loader's ad format, not a placement name.
                setAdRevenuePlacement(adManager.adFormat)
                setAdRevenueUnit(adUnit)
            }
            Adjust.trackAdRevenue(revenueData)
            AdTracker.trackAdRevenue(
                adManager.adNetwork,
                it.netPayout, it.currency, adUnit, it.placementType.name, adManager.adFormat, sourceTag
            )
        }
    }

    override fun onAdDismissed(adNetwork: String) {
        // Không xử lý cho dismiss
    }
}

/*
 * Loads a collapsible banner for one placement through a chain of early exits: a premium check, a
 * fetched config filtered to Ad Manager and AdMob adapters, a sort of those adapters on
 * Dispatchers.Default, then a trial of each sorted unit. Each failure exit makes one failure
 * callback and then logs. The premium exit calls owner.onAdFailed directly, while the others go
 * through a CollapseAdListener built around owner. Success returns as soon as showAdUnit reports
 * true for a unit, which is given a ForwardingAdListener around that CollapseAdListener.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.ixbeto.alldocumentreader.xs.java.awt.geom.ReaderHelpers
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.AdEventListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CollapseBannerLoader(
    private val owner: AdEventListener,
    private val widgetDto: IKSdkProdWidgetDetailDto,
    private val placement: String
) {
    /**
     * The three NO_AD_FROM_SERVER descriptions build the same message, and each one is logged by a
     * different exit of load.
     */
    companion object {
        fun describeShowFail() =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.USER_PREMIUM, "showAdsCollapse_ onAdShowFail_ ")

        fun describeEnable(dto: IKSdkProdWidgetDetailDto) = "showAdsCollapse_ enable=${dto.enable} "
        fun describeNoAdPrecheck() =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.NO_AD_FROM_SERVER, "showAdsCollapse_ onAdShowFail_ ")

        fun describeNoAdFetch() =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.NO_AD_FROM_SERVER, "showAdsCollapse_ onAdShowFail_ ")

        fun describeNoAdAdapter() =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.NO_AD_FROM_SERVER, "showAdsCollapse_ onAdShowFail_ ")
    }

    /**
     * Must run in a coroutine. Only the sort step switches to Dispatchers.Default; withContext
     * then resumes on the caller's context for the callbacks and showAdUnit calls.
     */
    suspend fun load() {
        if (!PremiumChecker.canShowAds()) {
            owner.onAdFailed(
                IKAdError(
                    IKSdkErrorCode.USER_PREMIUM
                ),
                "",
                "unknown"
            )
            LogDispatcher.logDebug("IKBannerCollapseC") {
                describeShowFail()
            }
            return
        }

        LogDispatcher.logDebug("IKBannerCollapseC") { describeEnable(widgetDto) }

        val plainListener = CollapseAdListener(owner, placement, widgetDto)

        val config = AdFetcher.BannerCollapseHandler.fetchConfig()
        // A null config or null adapters gives null here, and a config holding only other networks
        // gives an empty list. The isNullOrEmpty check below treats both cases the same way.
        val eligibleAdapters = config
            ?.adapters
            ?.filter { it.adNetwork in listOf(AdNetwork.AD_MANAGER.value, AdNetwork.AD_MOB.value) }

        if (eligibleAdapters.isNullOrEmpty()) {
            plainListener.onAdLoadFail(
                IKAdError(
                    IKSdkErrorCode.NO_AD_FROM_SERVER
                ),
                "",
                "unknown"
            )
            LogDispatcher.logDebug("IKBannerCollapseC") {
                describeNoAdPrecheck()
            }
            return
        }

        // The sort gets its own ArrayList copy of the filtered adapters rather than the config's
        // list. Each returned item carries the ad unit in first and the weight in third. An empty
        // result takes the second no-ad exit.
        val ordered = withContext(Dispatchers.Default) { AdUnitSortCoroutine(ArrayList(eligibleAdapters)).run() }
        if (ordered.isEmpty()) {
            plainListener.onAdLoadFail(
                IKAdError(
                    IKSdkErrorCode.NO_AD_FROM_SERVER
                ),
                "",
                "unknown"
            )
            LogDispatcher.logDebug("IKBannerCollapseC") {
                describeNoAdFetch()
            }
            return
        }

        // Try each ad unit in order and stop at the first one that succeeds.
        for (item in ordered) {
            val adPlacement = item.first
            val weight = item.third
            if (AdFetcher.BannerCollapseHandler.showAdUnit(
                    widgetDto,
                    placement,
                    adPlacement,
                    weight,
                    ForwardingAdListener(plainListener),
                )
            ) return
        }

        // Reached only when showAdUnit returned false for every ordered item.
        plainListener.onAdLoadFail(
            IKAdError(
                IKSdkErrorCode.NO_AD_FROM_SERVER
            ),
            "",
            "unknown"
        )
        LogDispatcher.logDebug("IKBannerCollapseC") {
            describeNoAdAdapter()
        }
    }
}

package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/**
 * Base class for reporting ad events with tracking functionality
 * Subclasses implement specific tracking behavior for different ad formats
 */
abstract class AdEventReporter {

    /**
     * Report when an ad has been shown with index
     */
    abstract fun reportShowed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        index: Int,
        adUUID: String,
    )

    /**
     * Report when an ad failed to show
     */
    abstract fun reportShowFailed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        error: IKAdError,
    )

    /**
     * Report when an ad has been clicked
     */
    abstract fun reportClicked(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    )

    /**
     * Report when an ad has been closed/dismissed
     */
    abstract fun reportClosed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    )

    /**
     * Report when an ad impression is recorded
     */
    abstract fun reportImpression(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    )

    /**
     * Report when a user has been rewarded after watching an ad.
     * Does nothing by default.
     */
    open fun reportRewarded(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    ) {}

    /**
     * Report the revenue event of a shown ad of [adUnit] on [placement].
     * Does nothing by default.
     */
    open fun onPaidEvent(adUnit: String, placement: String, screen: String, sdkType: String?) {}

    /** [reportShowFailed], as the FairBid rewarded show path names it. */
    fun onShowFailed(adNetworkName: String, screen: String, scriptName: String, error: IKAdError) =
        reportShowFailed(adNetworkName, screen, scriptName, error)
}

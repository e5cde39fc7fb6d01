/*
 * Gives the rewarded controller's collaborators the names its other files use. These are
 * typealiases, two trackers, a listener adapter, one-second show waits and thin forwarding
 * extensions. None of them keeps shared state.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.AdFormatTracker
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlinx.coroutines.delay

// The rewarded show and load steps under the names the controller's files call them by.

/** The rewarded controller, as its load listener reaches its scope. */
internal typealias AdAvailabilityCheck = RewardAdLoader

/** The show's reporter, as the network pick names it. */
typealias ShowResultCallback = AdEventReporter

/** The screen's load result, handed to the manager's listener of that load. */
typealias AutoReloadAction = AdLoadCallbackTwo

/** The rewarded interstitial's events (clicked, impression) for the tracking. */
class RewardedInterEventTracker : AdFormatTracker("rewarded_inter")

/** The app's rewarded interstitial listener as the show's callback (no loading dialog). */
class LoadingTask(private val listener: AdCallback2) : RewardedCallback {
    /**
     * Each event goes straight to the app's listener, on the same thread it arrives on.
     */
    override fun onAdsShowed() = listener.onAdsShowed()
    override fun onAdsRewarded() = listener.onAdsRewarded()
    override fun onAdsShowFail(error: IKAdError) = listener.onAdsShowFail(error)
    override fun onAdsDismiss() = listener.onAdsDismiss()
    /**
     * Returns at once, so a caller awaiting the show never waits for a dialog.
     */
    override suspend fun awaitShow() = Unit
}

/** The show time-out watch of the AdMob / Ad Manager rewarded interstitial. */
class AdMobShowJobLambda {
    /**
     * Invoking it suspends the caller for one second, then returns.
     */
    suspend operator fun invoke() = delay(1_000L)
}

/**
 * The same one-second wait, for the Ad Manager show.
 */
class AdManagerShowJobLambda {
    suspend operator fun invoke() = delay(1_000L)
}

/** A rewarded event tracked as the format's ad_track event of [screen]. */
internal fun AdTracker.trackAdShow(adType: String, status: String, screen: String, vararg values: Pair<String, String>) =
    trackAdShow(adType, status, screen, *values)

/**
 * adFormat and event fill trackAdShow's ad type and status arguments.
 */
internal fun AdTracker.trackAdEvent(adFormat: String, event: String, screen: String, vararg values: Pair<String, String>) =
    trackAdShow(adFormat, event, screen, *values)

/** A show failure under the argument names the network pick gives it. */
internal fun AdEventReporter.reportShowFailed(adUnit: String, screenTag: String, networkName: String, adError: IKAdError) =
    reportShowFailed(adUnit, screenTag, networkName, adError)

/*
 * Declares the show-time events of a full-screen ad as eight groups of default methods: shown,
 * clicked, impression, dismissed, completed, showFailed, revenue and data. Each group is a closed
 * ring of names. Every default passes EventRing.pass the listener, the group label and its own
 * name, plus a lambda that calls the next name. The last name's lambda calls the first again, so
 * the lambda is the only path from one name to the next. Arguments travel unchanged around each
 * ring.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.fyber.fairbid.ads.ImpressionData

/**
 * The network's events while a loaded ad is on screen. Each event has several names (see
 * [EventRing]); a listener overrides one name of each.
 */
interface AdEventListener {
    /** The ad went on screen. */
    fun onAdShown(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdShown") { onAdShowed(adNetwork) }
    fun onAdShowed(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdShowed") { onAdDisplayed(adNetwork) }
    fun onAdDisplayed(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdDisplayed") { onAdDisplayedEvent(adNetwork) }
    fun onAdDisplayedEvent(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdDisplayedEvent") { onAdShowStart(adNetwork) }
    fun onAdShowStart(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdShowStart") { onAdStarted(adNetwork) }
    fun onAdStarted(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdStarted") { onAdOpened(adNetwork) }
    fun onAdOpened(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdOpened") { onAdRequested(adNetwork) }
    /**
     * onAdRequested is a name of the shown event here, not of a load request, so an override of it
     * receives show events.
     */
    fun onAdRequested(adNetwork: String): Unit = EventRing.pass(this, "shown", "onAdRequested") { onShow(adNetwork) }
    fun onShow(source: String): Unit = EventRing.pass(this, "shown", "onShow") { onShown(source) }
    /**
     * onShown closes the shown ring of ten names by calling onAdShown, where the ring begins.
     */
    fun onShown(adNetwork: String): Unit = EventRing.pass(this, "shown", "onShown") { onAdShown(adNetwork) }

    /** The user tapped the ad. */
    fun onAdClicked(adNetwork: String): Unit = EventRing.pass(this, "clicked", "onAdClicked") { onClicked(adNetwork) }
    fun onClicked(adNetwork: String): Unit = EventRing.pass(this, "clicked", "onClicked") { onAdClickedEvent(adNetwork) }
    fun onAdClickedEvent(adNetwork: String): Unit = EventRing.pass(this, "clicked", "onAdClickedEvent") { onClick(adNetwork) }
    /**
     * onClick closes the four-name clicked ring back at onAdClicked.
     */
    fun onClick(source: String): Unit = EventRing.pass(this, "clicked", "onClick") { onAdClicked(source) }

    /** The network counted an impression. */
    fun onAdImpression(adNetwork: String): Unit = EventRing.pass(this, "impression", "onAdImpression") { onImpression(adNetwork) }
    /**
     * The one-String impression ring has only two names, which call each other.
     */
    fun onImpression(adNetwork: String): Unit = EventRing.pass(this, "impression", "onImpression") { onAdImpression(adNetwork) }

    /** The ad left the screen. */
    fun onAdDismissed(adNetwork: String): Unit = EventRing.pass(this, "dismissed", "onAdDismissed") { onAdClosed(adNetwork) }
    fun onAdClosed(adNetwork: String): Unit = EventRing.pass(this, "dismissed", "onAdClosed") { onAdHidden(adNetwork) }
    fun onAdHidden(adNetwork: String): Unit = EventRing.pass(this, "dismissed", "onAdHidden") { onAdHiddenEvent(adNetwork) }
    fun onAdHiddenEvent(adNetwork: String): Unit = EventRing.pass(this, "dismissed", "onAdHiddenEvent") { onHide(adNetwork) }
    fun onHide(source: String): Unit = EventRing.pass(this, "dismissed", "onHide") { onHidden(source) }
    /**
     * onHidden closes the six-name dismissed ring back at onAdDismissed.
     */
    fun onHidden(adNetwork: String): Unit = EventRing.pass(this, "dismissed", "onHidden") { onAdDismissed(adNetwork) }

    /** The ad ran to its end (a rewarded ad earned its reward). */
    fun onAdCompleted(adNetwork: String): Unit = EventRing.pass(this, "completed", "onAdCompleted") { onAdFinished(adNetwork) }
    /**
     * onAdLoaded is a name of the completed event in this interface, so an override of it here
     * receives completions, not loads.
     */
    fun onAdFinished(adNetwork: String): Unit = EventRing.pass(this, "completed", "onAdFinished") { onAdLoaded(adNetwork) }
    fun onAdLoaded(adNetwork: String): Unit = EventRing.pass(this, "completed", "onAdLoaded") { onCompletion(adNetwork) }
    fun onCompletion(source: String): Unit = EventRing.pass(this, "completed", "onCompletion") { onRewarded(source) }
    /**
     * onRewarded closes the five-name completed ring back at onAdCompleted.
     */
    fun onRewarded(adNetwork: String): Unit = EventRing.pass(this, "completed", "onRewarded") { onAdCompleted(adNetwork) }

    /** The ad could not be shown. */
    fun onAdShowFailed(adNetwork: String, error: IKAdError): Unit = EventRing.pass(this, "showFailed", "onAdShowFailed") { onAdShowFail(adNetwork, error) }
    fun onAdShowFail(adNetwork: String, error: IKAdError): Unit = EventRing.pass(this, "showFailed", "onAdShowFail") { onAdFailed(adNetwork, error) }
    /**
     * onAdFailed and onAdLoadFailed are names of the showFailed event here and carry show
     * failures.
     */
    fun onAdFailed(adNetwork: String, error: IKAdError): Unit = EventRing.pass(this, "showFailed", "onAdFailed") { onAdLoadFailed(adNetwork, error) }
    fun onAdLoadFailed(adNetwork: String, error: IKAdError): Unit = EventRing.pass(this, "showFailed", "onAdLoadFailed") { onShowFailure(adNetwork, error) }
    /**
     * onShowFailure closes the showFailed ring back at onAdShowFailed.
     */
    fun onShowFailure(adSource: String, error: IKAdError): Unit = EventRing.pass(this, "showFailed", "onShowFailure") { onAdShowFailed(adSource, error) }

    /** The network's revenue data for the impression of [adUnit]. */
    fun onAdRevenuePaid(adUnit: String, impressionData: ImpressionData?): Unit = EventRing.pass(this, "revenue", "onAdRevenuePaid") { onAdRevenue(adUnit, impressionData) }
    fun onAdRevenue(adUnit: String, impressionData: ImpressionData?): Unit = EventRing.pass(this, "revenue", "onAdRevenue") { onRevenue(adUnit, impressionData) }
    fun onRevenue(adUnit: String, impressionData: ImpressionData?): Unit = EventRing.pass(this, "revenue", "onRevenue") { onAdImpressionData(adUnit, impressionData) }
    fun onAdImpressionData(adUnit: String, impressionData: ImpressionData?): Unit = EventRing.pass(this, "revenue", "onAdImpressionData") { onAdImpression(adUnit, impressionData) }
    /**
     * This overload takes an adUnit and ImpressionData, and its label is onAdImpression2, not the
     * onAdImpression label of the impression ring.
     */
    fun onAdImpression(adUnit: String, impressionData: ImpressionData?): Unit = EventRing.pass(this, "revenue", "onAdImpression2") { onPaidEvent(adUnit, impressionData) }
    /**
     * Labelled onPaidEvent2, apart from the data ring's onPaidEvent; it closes the six-name
     * revenue ring back at onAdRevenuePaid.
     */
    fun onPaidEvent(adUnit: String, impressionData: ImpressionData?): Unit = EventRing.pass(this, "revenue", "onPaidEvent2") { onAdRevenuePaid(adUnit, impressionData) }

    /** The impression's revenue data alone. */
    fun onImpression(impressionData: ImpressionData?): Unit = EventRing.pass(this, "data", "onImpression") { onImpressionData(impressionData) }
    fun onImpressionData(impressionData: ImpressionData?): Unit = EventRing.pass(this, "data", "onImpressionData") { onRevenuePaid(impressionData) }
    fun onRevenuePaid(impressionData: ImpressionData?): Unit = EventRing.pass(this, "data", "onRevenuePaid") { onPaidEvent(impressionData) }
    /**
     * onPaidEvent closes the four-name data ring back at onImpression.
     */
    fun onPaidEvent(impressionData: ImpressionData?): Unit = EventRing.pass(this, "data", "onPaidEvent") { onImpression(impressionData) }
}

/*
 * Gives the listener interface, the controller and the delay lambda the extra names the banner
 * files use. Each alias is the same type as its target, so values pass between the names with no
 * conversion.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

// Classes of other packages under the names the banner files give them.

/** The listeners the banner's load-and-show steps pass their events on to. */
typealias MainAdCallback = AdEventListener2
/**
 * Both names stand for AdEventListener2, so either can be passed where the other is expected.
 */
typealias ShowFailCoroutineBlock = AdEventListener2

/** The banners' controller, as the collapsible banner's listener names it. */
typealias BannerCollapseHandler = BannerController

/** The one-second wait before the banner's follow-up load. */
internal typealias InterstitialAdCallback = DelayLambda

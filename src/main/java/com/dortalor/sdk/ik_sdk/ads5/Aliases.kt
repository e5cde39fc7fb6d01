/*
 * Gives the collapsible formats' controllers, listeners and comparators more names. A typealias
 * adds no type or behavior: each name is the same class as its target, so code using either name
 * shares that class. Changing a target changes every alias pointing at it.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.sdk.ik_sdk.banner2.AdUnitTieBreakComparator
import com.dortalor.sdk.ik_sdk.banner2.BannerController
import com.dortalor.sdk.ik_sdk.banner2.TripleSecondDescBaseComparator

// The collapsible formats' controllers and listeners under the names their decompiled steps give them.

/** The native collapsible banner's controller (C2). */
internal typealias PriceListenerCallback = NativeCollapseController

/** The inline collapsible banner's controller (C1 inline). */
internal typealias LoadingTask = BannerCollapseInlineController

/** The collapsible banner's banner controller (C1 banner): the widget shows it through the banners' controller. */
internal typealias AdShowController = BannerController
/**
 * Same class as AdShowController: both names resolve to BannerController.
 */
internal typealias ShowFailCoroutineBlock = BannerController

/** The native collapsible banner's listeners: retries, a network's load, its show, the load result awaited. */
internal typealias RetryShowListener = RetryWidgetListener
/**
 * NetworkLoadCallback and DismissCoroutineBlock both name DelegatingAdCallback, so they are
 * interchangeable.
 */
internal typealias NetworkLoadCallback = DelegatingAdCallback
internal typealias NetworkShowListener = NativeShowCallback
internal typealias DeferredLoadCallback = DeferredAdCallback
internal typealias DismissCoroutineBlock = DelegatingAdCallback
/**
 * Public, unlike the internal aliases above, so code outside the module can use this name too.
 */
typealias ShowFailListener = com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
typealias AdShowListener = com.dortalor.sdk.ik_sdk.tracking.AdShowListener

/** The preload after a native collapsible banner loaded: its outcome is not heard. */
internal typealias SubscribeClickListener = SilentAdListener

/** The order of (network, priority, unit) rows: priority first, highest first, then the unit's own priority. */
internal typealias ShowPriorityComparator = TripleSecondDescBaseComparator
/**
 * Three names for one comparator class: sorting with any of them gives the same order.
 */
internal typealias AdUnitPriorityComparator = TripleSecondDescBaseComparator
internal typealias ExitInterstitialCallback = TripleSecondDescBaseComparator
/**
 * A different comparator from the three above; its order is not shown here.
 */
internal typealias AdUnitRowComparator = AdUnitTieBreakComparator

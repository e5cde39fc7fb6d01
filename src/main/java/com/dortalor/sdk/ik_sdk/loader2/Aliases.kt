/*
 * Gives comparator and adapter types from other packages the names the native files use; none of
 * these names adds behaviour.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.sdk.ik_sdk.banner2.AdUnitTieBreakComparator
import com.dortalor.sdk.ik_sdk.banner2.TripleSecondDescBaseComparator
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager

// Classes of other packages under the names the native files give them.

/** The order of (network, priority, unit) triples: priority first, highest first. */
internal typealias ChainedComparator = AdUnitTieBreakComparator
internal typealias PriorityComparator = TripleSecondDescBaseComparator
/**
 * Each comparator type also appears under a second name, and both names refer to the same class.
 */
internal typealias PurchaseInfoCallback = AdUnitTieBreakComparator
internal typealias PreferenceHelper = TripleSecondDescBaseComparator

/** The adapter whose network name a shown ad's events carry. */
typealias AdInfoHolder = AdLoadManager

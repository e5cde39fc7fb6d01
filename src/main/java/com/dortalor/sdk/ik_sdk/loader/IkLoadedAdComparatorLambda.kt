package com.dortalor.sdk.ik_sdk.loader

/** The cache's sort order (highest ad priority first), as AdListPruner names it. */
typealias IkLoadedAdComparatorLambda = LoadedAdPriorityComparator

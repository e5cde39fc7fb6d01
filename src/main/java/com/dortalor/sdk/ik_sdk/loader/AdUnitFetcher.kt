package com.dortalor.sdk.ik_sdk.loader

/** The format controller base as the collapsible-banner controllers name it. */
typealias AdUnitFetcher = AdLoader2

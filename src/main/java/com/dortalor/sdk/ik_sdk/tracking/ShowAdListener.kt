package com.dortalor.sdk.ik_sdk.tracking

/** The load-and-show events of a banner or native ad, as the network adapters name them. */
typealias ShowAdListener = AdEventListener2

/** The result of one unit's load, as the native adapters name it. */
typealias LoadCoreAdCallback = AdLoadCallback

/** The load-and-show events of a banner ad, as the collapsible and FairBid adapters name them. */
typealias AdShowListener = AdEventListener2

package com.dortalor.sdk.ik_sdk.tracking

/** Result of a network's load for a screen: the same callback as [AdLoadCallback]. */
typealias AdLoadCallback2 = AdLoadCallback

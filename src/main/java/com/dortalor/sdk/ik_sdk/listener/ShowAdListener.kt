package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback

/** The load-and-show events of a banner ad, as the MAX banner adapter names them. */
typealias ShowAdListener = AdEventListener2

/** The result of one unit's load, as the MAX banner adapter names it. */
typealias CoreAdLoadListener = AdLoadCallback

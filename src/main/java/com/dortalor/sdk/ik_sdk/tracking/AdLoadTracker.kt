package com.dortalor.sdk.ik_sdk.tracking

/** The load tracker, as the MAX banner adapter imports it. */
typealias AdLoadTracker = com.dortalor.sdk.ik_sdk.loader.AdLoadTracker

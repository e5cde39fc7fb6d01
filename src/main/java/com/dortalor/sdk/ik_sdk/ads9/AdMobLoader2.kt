package com.dortalor.sdk.ik_sdk.ads9

/** The AdMob native adapter, as its load listeners name it. */
typealias AdMobLoader2 = NativeAdController

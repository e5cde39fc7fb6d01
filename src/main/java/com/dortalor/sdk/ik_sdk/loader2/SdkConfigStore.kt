package com.dortalor.sdk.ik_sdk.loader2

/** The native full-screen controller, as its preload path names it. */
typealias SdkConfigStore = AdServiceLocator

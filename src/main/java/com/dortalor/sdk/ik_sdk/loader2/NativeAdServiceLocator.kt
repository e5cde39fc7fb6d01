/*
 * Extra names for the native controller and the full-screen controller; every name refers to the
 * same object.
 */
package com.dortalor.sdk.ik_sdk.loader2

/** The native controller, as the other native files name it. */
typealias NativeAdServiceLocator = AdLoaderRegistry
typealias NativeAdController = AdLoaderRegistry

/** The native full-screen controller, as the interstitial and widget files name it. */
typealias NativeFullScreenController = AdServiceLocator

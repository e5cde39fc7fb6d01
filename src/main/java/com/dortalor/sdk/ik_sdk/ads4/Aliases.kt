/*
 * Aliases that let this package name one class several ways: NativeLoadCallback is both the native
 * load result and the show-fail listener, and FullScreenShowCallback serves both app-open and
 * interstitial shows.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.dortalor.sdk.ik_sdk.ads9.FullScreenShowCallback

// Classes of this package under the names other files of it give them.

/** The native load result of the Ad Manager native adapters. */
internal typealias NativeAdLoadCallback = NativeLoadCallback
internal typealias ShowFailListener = NativeLoadCallback

/** The AdListener of the Ad Manager native loader. */
internal typealias NativeLoaderAdListener = NativeAdListener

/** The collapsible banner's load result and its AdListener. */
internal typealias CollapsibleAdListener = CollapsibleAdLoadCallback
internal typealias CollapsibleAdViewListener = CoreAdListener

/** The show callbacks of the Ad Manager full-screen formats. */
internal typealias AppOpenFullScreenCallback = FullScreenShowCallback
internal typealias InterstitialFullScreenCallback = FullScreenShowCallback

/** The Ad Manager app-open adapter, as its show path names it. */
internal typealias AdManagerLoader2 = AdManagerAppOpenLoader

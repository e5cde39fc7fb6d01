package com.dortalor.sdk.ik_sdk.loader

/** A banner network's adapter, as the inline banner's preload names it. */
typealias BannerFetcher = AdLoadManager

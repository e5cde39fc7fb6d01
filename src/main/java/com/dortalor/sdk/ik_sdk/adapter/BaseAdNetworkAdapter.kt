package com.dortalor.sdk.ik_sdk.adapter

import com.dortalor.sdk.ik_sdk.bannerinline.InlineBannerAd

/** The inline banner adapter base, as the MAX banner adapter names it. */
typealias BaseAdNetworkAdapter = InlineBannerAd

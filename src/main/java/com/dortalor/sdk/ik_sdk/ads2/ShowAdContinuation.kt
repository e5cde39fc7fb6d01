package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.sdk.ik_sdk.listener.ShowAdListener
import kotlinx.coroutines.CoroutineScope

/** Resumes [MaxAdapter2.showAd] for [screen]. */
fun showAdContinuation(adapter: MaxAdapter2, scope: CoroutineScope, screen: String, listener: ShowAdListener) =
    adapter.showAd(scope, screen, listener)

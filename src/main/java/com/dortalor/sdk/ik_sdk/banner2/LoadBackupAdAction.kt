/*
 * Starts a backup banner load on BannerManager's scope and reports its success or failure to the
 * given preload listener through a PreloadAdListener.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.sdk.ik_sdk.ads.BannerPreloadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

internal class LoadBackupAdAction(private val delegate: BannerPreloadListener) {

    fun loadBackupAd() {
        LogDispatcher.logDebug("BannerController") { "preloadAd_ loadBackupAd" }
        BannerManager.loadBackupAd(BannerManager.scope, PreloadAdListener(delegate))
    }
}

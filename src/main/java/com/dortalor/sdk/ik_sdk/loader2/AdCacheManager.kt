/*
 * Holds one loaded ad and a per-format on/off map that decides whether any format may be handed
 * that ad. Reading the map starts a background refresh on the main dispatcher but returns what is
 * stored at that moment, so a lookup reflects an earlier refresh, not the one it starts. Storing
 * an ad is also deferred to the main dispatcher.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object AdCacheManager {
    /**
     * One slot shared by every format, so any enabled format gets whichever ad was cached last.
     */
    var cachedAd: IKSdkBaseLoadedAd? = null

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * The map starts out null, so every lookup returns null until a refresh stores a non-null map.
     */
    var cacheState: Pair<Long, HashMap<String, Boolean>?> = Pair(0L, null)

    /** Starts a refresh of [cacheState] and returns the map held right now. */
    fun cacheMap(): HashMap<String, Boolean>? {
        scope.launch(SupervisorJob()) {
            fetchCacheState(this)
        }

        return cacheState.second
    }

    /**
     * Example: BANNER_COLLAPSE reads the key "collapse"; a missing key, false or a null map all
     * give null. Formats without a branch always give null.
     */
    fun getCachedAd(adFormat: IKAdFormat): IKSdkBaseLoadedAd? {
        return when (adFormat) {
            IKAdFormat.INTER -> if (cacheMap()?.get("inter") == true) cachedAd else null
            IKAdFormat.OPEN -> if (cacheMap()?.get("open") == true) cachedAd else null
            IKAdFormat.BANNER -> if (cacheMap()?.get("banner") == true) cachedAd else null
            IKAdFormat.NATIVE -> if (cacheMap()?.get("native") == true) cachedAd else null
            IKAdFormat.NATIVE_FULL -> if (cacheMap()?.get("native_full") == true) cachedAd else null
            IKAdFormat.REWARD -> if (cacheMap()?.get("reward") == true) cachedAd else null
            IKAdFormat.REWARD_INTER -> if (cacheMap()?.get("rewarded_inter") == true) cachedAd else null
            IKAdFormat.NATIVE_BANNER -> if (cacheMap()?.get("native_banner") == true) cachedAd else null
            IKAdFormat.BANNER_COLLAPSE -> if (cacheMap()?.get("collapse") == true) cachedAd else null
            IKAdFormat.BANNER_COLLAPSE_C1_BN -> if (cacheMap()?.get("collapse_c1") == true) cachedAd else null
            IKAdFormat.BANNER_COLLAPSE_C2 -> if (cacheMap()?.get("collapse_c2") == true) cachedAd else null
            else -> null
        }
    }

    /** The cached ad [adFormat]'s show can fall back on, when the cache configuration allows one. */
    fun getAdapter(adFormat: IKAdFormat): IKSdkBaseLoadedAd? = getCachedAd(adFormat)

    /** The cache configuration, as the best-ad step reads it. */
    fun loadCacheMap() = cacheMap()

    /**
     * The write runs later on the main dispatcher, so a lookup made right after this call may
     * still see the previous ad.
     */
    fun cacheAd(ad: IKSdkBaseLoadedAd?) {
        scope.launch(SupervisorJob()) {
            cachedAd = ad
        }
    }
}

package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto

/**
 * Fetches the first-ad config from the cached source, if one is set.
 */
class FirstAdFetcher {

    suspend fun fetch(): IKSdkFirstAdDto? {
        // Null when no cached source is set or it holds no first ad.
        return AdsTrackingRepository.firstAdCache.value?.getFirstAd()
    }

    suspend fun run() = fetch()
}

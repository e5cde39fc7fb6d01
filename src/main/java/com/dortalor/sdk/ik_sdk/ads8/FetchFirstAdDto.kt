/*
 * Fetches the first-ad record from the shared repository; null when it holds no value.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto

class FetchFirstAdDto {

    suspend fun run(): IKSdkFirstAdDto? {
        return AdsTrackingRepository.adDataRepository.value?.getFirstAd()
    }
}

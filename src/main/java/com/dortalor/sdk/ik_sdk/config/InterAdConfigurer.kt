/*
 * Reads the first-ad settings and sets their format to IKAdFormat.INTER when the availability
 * check passes. It then saves them on the IO dispatcher, but only if the repository's mRepository
 * is set. Any throwable from these steps is caught, so configure never fails its caller and
 * reports nothing back.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.sdk.ik_sdk.repository.saveFirstAd2
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.startup.AdAvailabilityCheck
import app.consent.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InterAdConfigurer(private val owner: RemoteConfigRepository) {

    suspend fun configure() {
        try {
            val firstAd: IKSdkFirstAdDto = AdConfig.getFirstAdDto()
            val isAvailable = AdAvailabilityCheck.isAvailable(SdkInitializer.appContext)
            if (isAvailable) {
                firstAd.adsFormat = IKAdFormat.INTER.value
            }
            if (owner.mRepository != null) {
                withContext(Dispatchers.IO) { saveFirstAd2(firstAd) }
            }
        } catch (ignore: Throwable) {
            // Failures are swallowed; the outcome is not used.
        }
    }
}

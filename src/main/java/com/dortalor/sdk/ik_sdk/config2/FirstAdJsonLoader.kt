/*
 * Parses the first-ad config from a supplied JSON object and stores it. It logs whether a DTO was
 * obtained before any null check. For premium users, the ad format is forced to interstitial
 * before saving on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveFirstAd
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class FirstAdJsonLoader(private val json: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        // A null object yields a null string, but a missing key makes getString throw, and
        // runCatching turns that into a failed Result.
        val rawJson = json?.getString("sdk_data_first_config")
        val firstAd = SDKDataHolder.getObject<IKSdkFirstAdDto>(
            rawJson,
            IKSdkFirstAdDto::class.java,
        )
        // The lazy message is logged even when parsing produced null, so an absent config still
        // shows as unfilled.
        RemoteConfigManager.log("getDefaultXml") { describeFirstAd(firstAd) }
        if (firstAd == null) return@runCatching

        val isPremium = PremiumChecker.isPremium(SdkInitializer.appContext)
        if (isPremium) {
            firstAd.adsFormat = IKAdFormat.INTER.value
        }

        val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
        withContext(Dispatchers.IO) {
            saveFirstAd(firstAd)
        }
    }

    companion object {
        /**
         * Maps presence of the DTO to a fill-state label for the log line.
         */
        fun describeFirstAd(dto: IKSdkFirstAdDto?): String =
            "sdkFirstAd=${ConditionEvaluator.toFillState(dto != null)}"
    }
}

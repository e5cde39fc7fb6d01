/*
 * Chooses which enabled adapters from the registry's current config to load, and hands the first
 * non-empty list to AdListenerRegistry.loadAds along with the shared callback. A premium user
 * fails at once with USER_PREMIUM, before any wait on the registry. Otherwise the flows are tried
 * in a fixed order: "feature_fcm" adapters if that feature is on, then "meta_" plus label if an
 * activity is ready, then "start" adapters cut down to units whose condition matches if AdConfig
 * is enabled, then the exact label, and finally plain "start". Each branch returns right after
 * loadAds, so a run loads at most one list.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker

internal class LoadAdCoroutine(
    private val callback: AdLoadCallback,
    private val label: String,
) {
    suspend fun run() {
        if (!PremiumChecker.canShowAds()) {
            callback.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            return
        }
        // Every config read below happens after this suspension returns, while the premium
        // rejection above never reaches it.
        AdListenerRegistry.awaitReady()

        if (FcmNotificationHelper.isFeatureEnabled()) {
            AdListenerRegistry.log { logHandleFxStart() }
            // A null dto or adapter list yields null, which isNullOrEmpty treats like an empty
            // list, so control falls through to the next flow instead of failing.
            val featureList = AdListenerRegistry.currentDto()?.adapters
                ?.filter { it.enable && it.label == "feature_fcm" }
                ?.sortedWith(FcmComparator())
            if (!featureList.isNullOrEmpty()) {
                AdListenerRegistry.log { logHandleFxLoadAd() }
                AdListenerRegistry.loadAds(featureList, callback)
                return
            }
        }

        if (ActivityProvider.isActivityReady()) {
            AdListenerRegistry.log { logMetaFlowStart() }
            val metaList = AdListenerRegistry.currentDto()?.adapters
                ?.filter { it.enable && it.label == "meta_$label" }
                ?.sortedWith(MetaComparator())
            if (!metaList.isNullOrEmpty()) {
                AdListenerRegistry.log { logMetaFlowLoadAd() }
                AdListenerRegistry.loadAds(metaList, callback)
                return
            }
        }

        if (AdConfig.isEnabled) {
            AdListenerRegistry.log { logUserConditionsStart() }
            val conditionList = AdListenerRegistry.currentDto()?.adapters
                ?.let { all ->
                    all
                        .filter { it.enable && it.label == "start" }
                        .map { adapter ->
                            val copy = adapter.copy()
                            // Keep only the ad units whose condition is met.
                            val matching = copy.adData
                                ?.filter { ConditionEvaluator.matchesCondition(it.condition) }
                                ?.toMutableList()
                            // An adapter left with no matching units becomes null and is removed
                            // by filterNotNull before sorting. For example, a "start" adapter
                            // whose three units all fail their condition drops out entirely.
                            if (!matching.isNullOrEmpty()) {
                                copy.adData = matching
                                copy
                            } else null
                        }
                        .filterNotNull()
                        .sortedWith(AdKeySelector())
                }
            if (!conditionList.isNullOrEmpty()) {
                AdListenerRegistry.log { logUserConditionsLoadAd() }
                AdListenerRegistry.loadAds(conditionList, callback)
                return
            }
        }

        AdListenerRegistry.log { logLoadAdStart() }
        val labelList = AdListenerRegistry.currentDto()?.adapters
            ?.filter { it.enable && it.label == label }
            ?.sortedWith(LabelComparator())
        // A missing or empty label list is not yet a failure. Plain "start" adapters, with no
        // condition filtering, are tried next, and the callback gets NO_DATA_TO_LOAD_AD only if
        // that list is empty too.
        if (labelList.isNullOrEmpty()) {
            val fallback = AdListenerRegistry.currentDto()?.adapters
                ?.filter { it.enable && it.label == "start" }
                ?.sortedWith(StartComparator())
            if (!fallback.isNullOrEmpty()) {
                AdListenerRegistry.log { logLoadAdRunningAlt() }
                AdListenerRegistry.loadAds(fallback, callback)
                return
            }
            callback.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            AdListenerRegistry.log { logLoadAdNoData() }
            return
        }
        AdListenerRegistry.log { logLoadAdRunning() }
        AdListenerRegistry.loadAds(labelList, callback)
    }

    companion object {
        internal fun logHandleFxStart(): String = "handleFx start"
        internal fun logUserConditionsLoadAd(): String = "userConditions loadAd"
        /**
         * Reads the registry again when the message is built, so the size reflects the dto at
         * logging time and shows null when there is none.
         */
        internal fun logLoadAdStart(): String = "loadAd start size=${AdListenerRegistry.currentDto()?.adapters?.size}"
        internal fun logLoadAdRunning(): String = "loadAd running"
        internal fun logLoadAdNoData(): String = "loadAd no data"
        internal fun logLoadAdRunningAlt(): String = "loadAd running"
        internal fun logHandleFxLoadAd(): String = "handleFx loadAd"
        internal fun logMetaFlowStart(): String = "metaFlow start"
        internal fun logMetaFlowLoadAd(): String = "metaFlow loadAd"
        internal fun logUserConditionsStart(): String = "userConditions start"
    }
}

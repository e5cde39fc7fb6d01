/*
 * Chooses which adapter list the controller loads for one request. Sources are tried in a fixed
 * priority order, and the first source that yields a non-empty list is loaded. Every source reads
 * the controller's baseDto, so ensureReady runs before any of them. Each call to execute makes at
 * most one loadAdapters call or one failure callback. A failure carries USER_PREMIUM or
 * NO_DATA_TO_LOAD_AD.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.startup.PremiumChecker

/**
 * Ordered ad load waterfall: FCM → Meta → user-condition start adapters → label adapters → start fallback.
 * The first step that finds enabled adapters loads them and ends the flow.
 */
internal class AdLoadFlow(
    private val callback: AdLoadDelegateListener,
    private val adLabel: String,
) {

    /**
     * Returns null when the dto or its adapter list is null. Otherwise it returns the enabled
     * adapters whose label matches exactly, in comparator order, and that list may be empty.
     * Callers treat null and empty alike through isNullOrEmpty.
     */
    private fun enabledAdapters(
        dto: com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto?,
        label: String,
        comparator: Comparator<com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto>,
    ): List<com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto>? {
        val adapters = dto?.adapters ?: return null
        return adapters.filter { it.enable && it.label == label }.sortedWith(comparator)
    }

    suspend fun execute() {
        // ====================
        // 0. PREMIUM CHECK
        // ====================
        if (!PremiumChecker.canShowAds()) {
            // Premium users fail here, before ensureReady runs or any config is read. The callback
            // also clears the loading flag.
            callback.onAdLoadFail(
                com.dortalor.android.sdk.data.dto.pub.IKAdError(com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.USER_PREMIUM)
            )
            return
        }

        // Make sure the loader is ready before reading its config.
        val ctrl6 = com.dortalor.sdk.ik_sdk.ads6.AdController.instance
        ctrl6.ensureReady()

        // ====================
        // 1. FCM notification
        // ====================
        if (com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper.isFeatureEnabled()) {
            ctrl6.showLog { logHandleFxStart() }
            // The label is the fixed "feature_fcm" and does not depend on adLabel. An empty result
            // falls through to the Meta step.
            val list = enabledAdapters(ctrl6.baseDto, "feature_fcm", AdapterOrderComparator())
            if (!list.isNullOrEmpty()) {
                ctrl6.showLog { logHandleFxLoadAd() }
                ctrl6.loadAdapters(list, callback)
                return
            }
        }

        // ====================
        // 2. META FLOW
        // ====================
        if (com.dortalor.sdk.ik_sdk.startup.ActivityProvider.isFeatureEnabled()) {
            ctrl6.showLog { logMetaFlowStart() }
            // The Meta label is "meta_" plus the request label, so an adLabel of "banner" looks
            // for "meta_banner".
            val metaAdapters = enabledAdapters(ctrl6.baseDto, "meta_$adLabel", MetaAdapterComparator())
            if (!metaAdapters.isNullOrEmpty()) {
                ctrl6.showLog { logMetaFlowLoadAd() }
                ctrl6.loadAdapters(metaAdapters, callback)
                return
            }
        }

        // ====================
        // 3. AD DEPENDENCY
        // ====================
        if (com.dortalor.sdk.ik_sdk.ads.AdConfig.isEnabled) {
            // Filter start adapters and their ad units by userConditions
            ctrl6.showLog { logUserConditionsStart() }
            // Keeps the enabled "start" adapters and trims each one's ad units to those whose
            // condition the evaluator accepts. For example, an adapter with three units where only
            // one matches becomes a copy holding that one unit. The filtered units are set on the
            // copy, not on the adapter read from baseDto.
            val smartAdapters = ctrl6.baseDto?.adapters?.let { baseAdapters ->
                val filteredAdapters = baseAdapters
                    .filter { it.enable && it.label == "start" }
                    .mapNotNull { adapter ->
                        val adDataFiltered = adapter.adData?.filter { adUnit ->
                            com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.instance.matchesCondition(adUnit.condition)
                        }?.toMutableList()
                        // A null or empty filtered list maps the adapter to null, so mapNotNull
                        // drops it.
                        if (!adDataFiltered.isNullOrEmpty()) {
                            val copy = adapter.copy()
                            copy.adData = adDataFiltered
                            copy
                        } else {
                            null
                        }
                    }
                    .sortedWith(AdUnitOrderComparator())
                // An empty list becomes null, so the check below needs only one isNullOrEmpty
                // test.
                if (filteredAdapters.isNotEmpty()) filteredAdapters else null
            }

            // Find start adapters with userConditions priority
            val startPriorityAdapters = smartAdapters
            if (!startPriorityAdapters.isNullOrEmpty()) {
                ctrl6.showLog { logUserConditionsLoadAd() }
                ctrl6.loadAdapters(startPriorityAdapters, callback)
                return
            }
        }

        // ====================
        // 4. GLOBAL ADAPTERS
        // ====================
        ctrl6.showLog { logLoadAdStartSize() }
        // This step looks for the plain request label without any prefix. It runs when every
        // earlier step found nothing or was switched off.
        val matchingAdapters = enabledAdapters(ctrl6.baseDto, adLabel, LabelAdapterComparator())
        when {
            matchingAdapters.isNullOrEmpty() -> {
                // ====================
                // 5. START ADAPTER FALLBACK
                // ====================
                val startAdapters = enabledAdapters(ctrl6.baseDto, "start", StartAdapterComparator())
                if (!startAdapters.isNullOrEmpty()) {
                    ctrl6.showLog { logLoadAdRunningAgain() }
                    ctrl6.loadAdapters(startAdapters, callback)
                    return
                }
                // ====================
                // 6. FINAL FAIL
                // ====================
                callback.onAdLoadFail(
                    com.dortalor.android.sdk.data.dto.pub.IKAdError(com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.NO_DATA_TO_LOAD_AD)
                )
                // This log runs after the failure callback, which has already cleared the loading
                // flag.
                ctrl6.showLog { logLoadAdNoData() }
            }
            else -> {
                ctrl6.showLog { logLoadAdRunning() }
                ctrl6.loadAdapters(matchingAdapters, callback)
            }
        }
    }

    // ====================
    // Log messages.
    // ====================
    private fun logHandleFxStart(): String = "handleFx start"
    private fun logUserConditionsLoadAd(): String = "userConditions loadAd"
    /**
     * The size counts every adapter in baseDto, whatever its label or enable state. It prints
     * "null" when there is no dto or adapter list.
     */
    private fun logLoadAdStartSize(): String = "loadAd start size=${ctrl6Size()}"
    private fun logLoadAdRunning(): String = "loadAd running"
    private fun logLoadAdNoData(): String = "loadAd no data"
    /**
     * Same text as logLoadAdRunning, so a fallback load and a label load look the same in the log.
     */
    private fun logLoadAdRunningAgain(): String = "loadAd running"
    private fun logHandleFxLoadAd(): String = "handleFx loadAd"
    private fun logMetaFlowStart(): String = "metaFlow start"
    private fun logMetaFlowLoadAd(): String = "metaFlow loadAd"
    private fun logUserConditionsStart(): String = "userConditions start"
    private fun ctrl6Size(): Int? = com.dortalor.sdk.ik_sdk.ads6.AdController.instance.baseDto?.adapters?.size
}

/*
 * Gathers subscription and in-app product IDs from the remove-ads config, PremiumChecker and JSON
 * lists in AdConfigCache, then adds an SdkIapPackageDto for each distinct ID that its store
 * reports purchased. Output goes through the caller-owned lists and Ref.BooleanRef flags. The
 * subscription pass swallows its own failure, so only the in-app pass decides the returned Result.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Collects subscription and in-app product IDs from several config sources
 * and registers the accepted ones as IAP packages.
 */
internal class ProductIdLoader(
    private val includeSubscriptions: Boolean,
    private val subscriptionIds: java.util.ArrayList<String>,
    private val inAppIds: java.util.ArrayList<String>,
    private val hasSubscriptions: Ref.BooleanRef,
    private val repo: BillingManager,
    private val packages: java.util.ArrayList<SdkIapPackageDto>,
    private val hasInApp: Ref.BooleanRef
) {
    suspend fun load(): Result<Unit> {
        // 1. Subscription IDs; wait for the remote config first (bounded wait)
        if (includeSubscriptions) {
            // Calls loadAll three times and sleeps one second after each empty result, so the wait
            // is at most three seconds and the code continues even if the config is still empty.
            repeat(3) {
                if (RemoteConfigManager.loadAll().isEmpty()) delay(1_000)
            }
        }

        // Collect from 3 sources
        subscriptionIds += IapPackageManager.removeAdsConfig?.getSubscriptionIds() ?: emptyList()
        runCatching {
            subscriptionIds += PremiumChecker.getProductIds("sdk_other_product_id_sub")

            runCatching {
                val otherSubId = AdConfigCache.configMap["other_sub_id"]?.toString()
                    .orEmpty()
                // A blank string makes Gson return null, so let skips it; a malformed value
                // throws, and only this inner runCatching is abandoned.
                Gson().fromJson(otherSubId, List::class.java)
                    ?.let { subscriptionIds += it as Iterable<String> }
            }

            // Keep distinct IDs accepted by the repository
            val acceptedSubscriptions = subscriptionIds.distinct().filter {
                repo.repository?.subscriptionStore?.isPurchased(it) == true
            }
            acceptedSubscriptions.forEach { packages.add(SdkIapPackageDto(it, "subscription")) }

            hasSubscriptions.element = acceptedSubscriptions.isNotEmpty()
        }

        // 2. In-App Product IDs
        inAppIds += IapPackageManager.removeAdsConfig?.getConsumableIds() ?: arrayListOf()
        return runCatching {
            inAppIds += PremiumChecker.getProductIds("sdk_other_product_id_in_app")

            runCatching {
                val otherInAppId = AdConfigCache.configMap["other_pur_id"]?.toString().orEmpty()
                Gson().fromJson(otherInAppId, List::class.java)
                    ?.let { inAppIds += it as Iterable<String> }
            }

            // Keep distinct IDs accepted by the repository
            val acceptedInApp = inAppIds.distinct().filter {
                repo.repository?.inAppStore?.isPurchased(it) == true
            }
            acceptedInApp.forEach { packages.add(SdkIapPackageDto(it, "inapp")) }

            hasInApp.element = acceptedInApp.isNotEmpty()
        }
    }
}

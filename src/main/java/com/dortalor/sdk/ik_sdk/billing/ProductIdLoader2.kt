/*
 * Collects subscription and in-app product ids into the lists the caller passed in. Sources are
 * the remove-ads config, PremiumChecker and the other_sub_id and other_pur_id config entries. Each
 * id that the repository's matching store reports as purchased is added to packages, and the two
 * Ref flags record whether any were found. Results reach the caller only through these shared
 * lists and flags. A failure in the subscription step is swallowed, and only the in-app step
 * decides the returned Result.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class ProductIdLoader2(
    private val subscriptionEnabled: Boolean,
    private val subscriptionIds: java.util.ArrayList<String>,
    private val inAppIds: java.util.ArrayList<String>,
    private val subscriptionFound: Ref.BooleanRef,
    private val analytics: BillingManager,
    private val packages: java.util.ArrayList<SdkIapPackageDto>,
    private val inAppFound: Ref.BooleanRef
) {
    suspend fun load(): Result<Unit> {
        // Give the remote config time to arrive before the product ids are read
        if (subscriptionEnabled) {
            // Up to three one-second waits, with the config checked before each. If values arrive
            // after the first wait, about one second passes; if they never arrive, three seconds
            // pass and loading goes on anyway.
            if (RemoteConfigManager.loadAll().isEmpty()) {
                delay(1000L)
            }
            if (RemoteConfigManager.loadAll().isEmpty()) {
                delay(1000L)
            }
            if (RemoteConfigManager.loadAll().isEmpty()) {
                delay(1000L)
            }
        }
        val subIds = subscriptionIds
        // Ids are appended to whatever the caller's list already holds, and duplicates are not
        // removed.
        subIds.addAll(IapPackageManager.removeAdsConfig?.getSubscriptionIds() ?: emptyList())
        val subFound = subscriptionFound
        val anal = analytics
        runCatching {
            val productIds = PremiumChecker.getProductIds("sdk_other_product_id_sub")
            subIds.addAll(productIds)
            // The nested runCatching keeps a bad other_sub_id value from skipping the store checks
            // below.
            runCatching {
                val otherSubIdValue = AdConfigCache.configMap.get("other_sub_id")
                val otherSubId = otherSubIdValue?.toString() ?: ""
                val type: Type = List::class.java
                val list = Gson().fromJson<List<String>>(otherSubId, type)
                if (list != null) {
                    subIds.addAll(list)
                }
                list
            }
            val subDetails = ArrayList<String>()
            // Iterates a snapshot of the list. If repository is null, no id is kept and the flag
            // ends false.
            for (it in subIds.toList()) {
                val billingRepo = anal.repository
                if (billingRepo != null) {
                    val isAvailable = billingRepo.subscriptionStore.isPurchased(it)
                    if (isAvailable) {
                        subDetails.add(it)
                    }
                }
            }
            val subDetailsCopy = ArrayList<String>()
            subDetailsCopy.addAll(subDetails)
            for (it in subDetailsCopy) {
                packages.add(SdkIapPackageDto(it, "subscription"))
            }
            // True only when at least one subscription id passed the store check, for example two
            // of five ids gives true.
            subFound.element = subDetailsCopy.isNotEmpty()
        }
        val inApp = inAppIds
        inApp.addAll(IapPackageManager.removeAdsConfig?.getConsumableIds() ?: ArrayList())
        val inappFound = inAppFound
        val anal2 = analytics
        // The in-app block mirrors the subscription block but uses inAppStore and the "inapp"
        // type. Its runCatching is the returned Result, so load reports failure only for this
        // part.
        return runCatching {
            val productIds = PremiumChecker.getProductIds("sdk_other_product_id_in_app")
            inApp.addAll(productIds)
            // Here too, a failed parse of other_pur_id is ignored and the store checks still run.
            runCatching {
                val otherPurIdValue = AdConfigCache.configMap.get("other_pur_id")
                val otherPurId = otherPurIdValue?.toString() ?: ""
                val type: Type = List::class.java
                val list = Gson().fromJson<List<String>>(otherPurId, type)
                if (list != null) {
                    inApp.addAll(list)
                }
                list
            }
            val inDetails = ArrayList<String>()
            for (it in inApp.toList()) {
                val billingRepo = anal2.repository
                if (billingRepo != null) {
                    val isAvailable = billingRepo.inAppStore.isPurchased(it)
                    if (isAvailable) {
                        inDetails.add(it)
                    }
                }
            }
            val inDetailsCopy = ArrayList<String>()
            inDetailsCopy.addAll(inDetails)
            for (it in inDetailsCopy) {
                packages.add(SdkIapPackageDto(it, "inapp"))
            }
            // This flag is left unchanged if the block throws before reaching this line.
            inappFound.element = inDetailsCopy.isNotEmpty()
        }
    }
}

/*
 * Classifies productId as a subscription or an in-app product by gathering candidate ids from the
 * remove-ads config, PremiumChecker and JSON lists in AdConfigCache, checking subscription ids
 * first. On a match it stores a timestamped SdkTempIapPackageDto in IapPackageManager, resets
 * syncStatus and passes the package's JSON to OtherConfigSaver on the IO dispatcher. Any exception
 * that escapes the inner blocks ends up in the returned Result.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.pub.IKProductType
import com.dortalor.android.sdk.data.dto.pub.SdkTempIapPackageDto
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseHistoryCoroutine(
    private val productId: String
) {

    suspend fun run() = runCatching {
        val productIds = ArrayList<String>()
        var result: SdkTempIapPackageDto? = null

        productIds.addAll(IapPackageManager.removeAdsConfig?.subscriptionIds.orEmpty())

        // Failures while collecting subscription ids are ignored and the in-app ids are still checked
        runCatching {
            productIds.addAll(PremiumChecker.getProductIds("sdk_other_product_id_sub"))

            runCatching {
                val configValue = AdConfigCache.configMap["other_sub_id"]
                val jsonText = configValue?.toString().orEmpty()
                // The config value is read as a JSON array of strings, such as ["a","b"]. A
                // missing value parses to null and adds nothing, and a parse failure is absorbed
                // by the inner runCatching.
                val parsed = Gson().fromJson(jsonText, List::class.java) as? List<String>
                if (parsed != null) {
                    productIds.addAll(parsed)
                }
            }

            if (productIds.contains(productId)) {
                result = SdkTempIapPackageDto(productId, IKProductType.SUBS.value, System.currentTimeMillis())
            }
        }

        // In-app ids are checked only when no subscription matched, so an id that appears in both
        // lists is recorded as SUBS.
        if (result == null) {
            val inAppIds = ArrayList<String>()
            inAppIds.addAll(IapPackageManager.removeAdsConfig?.consumableIds.orEmpty())

            runCatching {
                inAppIds.addAll(PremiumChecker.getProductIds("sdk_other_product_id_in_app"))

                runCatching {
                    val configValue = AdConfigCache.configMap["other_pur_id"]
                    val jsonText = configValue?.toString().orEmpty()
                    val parsed = Gson().fromJson(jsonText, List::class.java) as? List<String>
                    if (parsed != null) {
                        inAppIds.addAll(parsed)
                    }
                }

                if (inAppIds.contains(productId)) {
                    result = SdkTempIapPackageDto(productId, IKProductType.INAPP.value, System.currentTimeMillis())
                }
            }
        }

        if (result != null) {
            IapPackageManager.tempIapPackage = result
            IapPackageManager.syncStatus = 0L to false
            val json = IapPackageManager.gson.toJson(IapPackageManager.tempIapPackage)
            // The save runs only after a match, so an unknown productId leaves the stored package
            // and syncStatus untouched.
            withContext(Dispatchers.IO) { OtherConfigSaver("ik_temp_cache_purchase_history", json) }
        }
    }
}

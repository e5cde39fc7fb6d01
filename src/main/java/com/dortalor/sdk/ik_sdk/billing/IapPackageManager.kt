/*
 * Caches in-app purchase packages in preferences and classifies the user for analytics.
 * mergeIapPackages reads the stored JSON list and prepends incoming packages that are not already
 * stored. It then writes the result back, records it with a timestamp in cachedPackages and sets
 * the Firebase "user_type" property. clearPurchaseCache undoes this: it resets the in-memory
 * state, deletes both preference keys and sets "user_type" to normal. verifyPurchaseSignature
 * separately checks a purchase's RSA signature.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.util.Base64
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.android.sdk.data.dto.pub.SdkTempIapPackageDto
import results.ListSource
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.coroutine.PurchaseCacheClearer
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object IapPackageManager {

    const val TEMP_CACHE_PURCHASE_HISTORY_KEY = "ik_temp_cache_purchase_history"
    private const val PACKAGE_INFO_KEY = "sdk_iap_package"
    var syncStatus: Pair<Long, Boolean> = 0L to false
    private var enabled: Boolean = true

    /**
     * Holds the time of the last successful merge paired with the merged list; clearPurchaseCache
     * resets it to 0L and an empty list.
     */
    internal var cachedPackages: Pair<Long, ArrayList<SdkIapPackageDto>> =
        0L to arrayListOf<SdkIapPackageDto>()

    val gson = Gson()
    var tempIapPackage: SdkTempIapPackageDto? = null
    var removeAdsConfig: ListSource? = null

    fun verifyPurchaseSignature(
        productId: String, base64Key: String?, signedData: String, signature: String?
    ): Boolean {
        // The signature is checked only when data, key and signature are all non-empty; otherwise
        // the result is true only for the four reserved static test product ids below.
        if (signedData.isNotEmpty() && !base64Key.isNullOrEmpty() && !signature.isNullOrEmpty()) {
            // Key decoding errors escape as exceptions, unlike the verification errors below,
            // which become false.
            val decodePublicKey: PublicKey = try {
                val decodedKey = Base64.decode(base64Key, Base64.DEFAULT)
                KeyFactory.getInstance("RSA")
                    .generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IllegalArgumentException(e)
            }
            return try {
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(decodePublicKey)
                signatureAlgorithm.update(signedData.toByteArray(charset("UTF-8")))
                signatureAlgorithm.verify(Base64.decode(signature, Base64.DEFAULT))
            } catch (e: NoSuchAlgorithmException) {
                false
            } catch (e: InvalidKeyException) {
                false
            } catch (e: SignatureException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        } else return productId == "android.test.purchased"
                || productId == "android.test.canceled" || productId == "android.test.refunded"
                || productId == "android.test.item_unavailable"
    }

    suspend fun mergeIapPackages(packages: List<SdkIapPackageDto>?) {
        syncStatus = 0L to false
        // syncStatus is reset before this early return, so even an empty call clears it.
        if (packages.isNullOrEmpty()) return

        runCatching {
            // A missing value, unreadable JSON or a read failure all fall back to an empty list.
            val localPackages = runCatching {
                withContext(Dispatchers.IO) {
                    PrefValueLoader(PACKAGE_INFO_KEY, "")
                }.let { json ->
                    gson.fromJson<ArrayList<SdkIapPackageDto>>(
                        json, object : TypeToken<ArrayList<SdkIapPackageDto>>() {}.type
                    )
                }
            }.getOrNull() ?: arrayListOf()

            // Packages not yet cached, followed by the cached ones
            val newPackages = arrayListOf<SdkIapPackageDto>()
            runCatching {
                // Matching relies on SdkIapPackageDto equality. Example: incoming [A, B] with
                // stored [B, C] gives newPackages [A], then [A, B, C] after the stored ones are
                // appended.
                packages.filterTo(newPackages) { newPackage -> !localPackages.contains(newPackage) }
                if (newPackages.isEmpty()) return@runCatching
                newPackages.addAll(localPackages)

                val json = gson.toJson(newPackages)
                withContext(Dispatchers.IO) {
                    OtherConfigSaver(PACKAGE_INFO_KEY, json)
                }
                cachedPackages = System.currentTimeMillis() to newPackages
            }
            // The list is empty here when nothing was new, so user_type is left unchanged; a
            // failed save still leaves the list filled, and the property is still set.
            if (newPackages.isEmpty()) return

            runCatching {
                // The lookup scans only packages stored before this call, so packages added just
                // now do not affect the classification.
                val responsePackageId = localPackages.find {
                    var ids = removeAdsConfig?.getLifetimeIds()
                    ids = ids?.apply {
                        addAll(PremiumChecker.getProductIds("sdk_other_product_id_will_remove_ads"))
                    }
                    ids?.contains(it.productId) == true
                }

                // Example: stored [C] with C among the lifetime ids gives remove_ads, stored [C]
                // with no match gives premium, and an empty store gives normal even when new
                // packages were just saved.
                val event = when {
                    responsePackageId != null -> "remove_ads"
                    localPackages.isNotEmpty() -> "premium"
                    else -> "normal"
                }

                SdkInitializer.appContext?.let {
                    FirebaseAnalytics.getInstance(it).setUserProperty("user_type", event)
                }
            }
        }
    }

    suspend fun clearPurchaseCache() {
        cachedPackages = 0L to arrayListOf()
        syncStatus = 0L to false
        // Each step has its own runCatching, so a failure in one clear does not skip the rest.
        runCatching {
            withContext(Dispatchers.IO) {
                PurchaseCacheClearer(PACKAGE_INFO_KEY)
            }
        }
        runCatching {
            withContext(Dispatchers.IO) {
                PurchaseCacheClearer(TEMP_CACHE_PURCHASE_HISTORY_KEY)
            }
        }

        runCatching {
            SdkInitializer.appContext?.let {
                FirebaseAnalytics.getInstance(it).setUserProperty("user_type", "normal")
            }
        }
    }
}

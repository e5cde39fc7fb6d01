/*
 * Keeps one product type's purchases in a concurrent map by product id, with details stored beside
 * the time they were read. Details pass isCacheValid only while their age is under 3,600,000 ms:
 * read 59 minutes ago they pass, read 60 minutes ago they fail.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import java.util.concurrent.ConcurrentHashMap

/** The purchases of one product type that the store reported, and its product details, by product id. */
class ProductStore {
    private val purchases = ConcurrentHashMap<String, PurchaseInfo>()

    /** Product details read from the store, with the time they were read. */
    val productDetailsCache = ConcurrentHashMap<String, Pair<Long, List<SdkProductDetails>?>>()

    fun setPurchaseData(productId: String, info: PurchaseInfo) {
        purchases[productId] = info
    }

    fun getPurchaseInfo(productId: String): PurchaseInfo? = purchases[productId]

    /**
     * A product counts as purchased only while an entry exists for it; remove or clear ends that.
     */
    fun isPurchased(productId: String): Boolean = purchases.containsKey(productId)

    fun clear() = purchases.clear()

    fun remove(productId: String) = purchases.remove(productId)
}

/** Whether product details read at this time are recent enough to be shown again. */
fun Long.isCacheValid(): Boolean = System.currentTimeMillis() - this < 60 * 60 * 1000L

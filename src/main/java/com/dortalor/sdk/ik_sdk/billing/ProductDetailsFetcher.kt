/*
 * Supplies product details for one product id. It prefers the store's cache and otherwise asks the
 * repository, whose result goes through a CachingProductDetailsCallback built with the same store.
 */
package com.dortalor.sdk.ik_sdk.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProductDetailsFetcher(
    private val callback: ProductDetailsCallback,
    private val repository: BillingRepository,
    private val productId: String,
    private val productType: String
) {
    suspend fun fetch() {
        // Any product type other than "inapp" uses the subscription store.
        val store = if (productType == "inapp")
            repository.inAppStore
        else
            repository.subscriptionStore
        // A cache lookup that throws is treated as a miss.
        val cached = runCatching { store.productDetailsCache[productId] }.getOrNull()

        if (cached != null) {
            val cacheValid = withContext(Dispatchers.Default) { cached.first.isCacheValid() }
            if (cacheValid) {
                val pricedList = cached.second?.filter { it.priceValue > 0.0 }
                // The cache is used only if at least one detail has a positive price, yet the
                // callback receives the full unfiltered list.
                if (!pricedList.isNullOrEmpty()) {
                    callback.onSuccess(cached.second)
                    return
                }
            }
        }

        repository.fetchDetails(
            productId,
            productType,
            CachingProductDetailsCallback(callback, store, productId, repository)
        )
    }
}

/*
 * Fetches in-app product details for one cache key on the IO dispatcher, does nothing when the
 * manager has no repository, and routes the outcome through ProductDetailsCallbackAdapter to the
 * listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InAppQueryCoroutine(
    private val owner: BillingManager,
    private val cacheKey: String,
    private val callback: PriceUpdateListener<SdkProductDetails?>?
) {

    suspend fun run() {
        val repository = owner.repository ?: return
        val exitCallback = ProductDetailsCallbackAdapter(owner, callback)
        withContext(Dispatchers.IO) {
            ProductDetailsFetcher(exitCallback, repository, cacheKey, "inapp").fetch()
        }
    }
}

/*
 * Stores each non-null product-details result in the cache before passing it to the wrapped
 * callback.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** Wraps a ProductDetailsCallback to cache results. */
class CachingProductDetailsCallback(
    private val callback: ProductDetailsCallback,
    private val cache: ProductStore,
    private val key: String,
    private val repository: BillingRepository
) : ProductDetailsCallback {
    override fun onSuccess(result: List<SdkProductDetails>?) {
        // A null result is dropped, so neither the cache nor the wrapped callback hears of it.
        result ?: return
        runCatching {
            // Stores a (time, list) pair under key, and runCatching lets delivery go on if this
            // fails.
            cache.productDetailsCache[key] = System.currentTimeMillis() to result
        }
        callback.onSuccess(result)
    }

    override fun onError(error: IKBillingError) = callback.onError(error)
}

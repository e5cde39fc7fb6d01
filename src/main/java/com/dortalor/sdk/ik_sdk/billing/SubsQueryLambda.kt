/*
 * Fetches subscription product details for str from the shared BillingManager repository. The
 * fetch runs on the IO dispatcher and passes results through a ProductDetailsRelay that wraps the
 * given listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubsQueryLambda(
    private val str: String,
    private val interstitialCallback: PriceUpdateListener<SdkProductDetails?>
) {
    suspend fun run() {
        val billingManager = BillingManager.repository

        // When no repository is set, nothing is fetched and the listener is never called.
        if (billingManager != null) {
            withContext(Dispatchers.IO) {
                ProductDetailsFetcher(
                    ProductDetailsRelay(interstitialCallback),
                    billingManager,
                    str,
                    BillingClient.SkuType.SUBS
                ).fetch()
            }
        }
    }
}

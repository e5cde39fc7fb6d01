package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.billing.ProductDetailsCallback
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubsQueryLambda(
    private val str: String,
    private val interstitialCallback: ProductDetailsCallback
) {
    suspend fun run() {
        // With no billing manager, nothing is fetched and the callback gets no result from here.
        val billingManager = AdManager.holder.billingManager

        if (billingManager != null) {
            // The subscription details fetch runs on IO.
            withContext(
                Dispatchers.IO,
                ProductDetailsFetcher(
                    BillingClient.SkuType.SUBS,
                    billingManager,
                    SubsResultCallback(interstitialCallback),
                    str
                )
            )
        }
    }
}

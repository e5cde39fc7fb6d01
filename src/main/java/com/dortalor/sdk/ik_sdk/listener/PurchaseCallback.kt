package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** The outcome of a purchase the app started. */
interface PurchaseCallback {
    fun onBillingSuccess(productId: String)
    fun onBillingFail(productId: String, error: IKBillingError)
    fun onProductAlreadyPurchased(productId: String)
}

/*
 * Receives the outcome of a purchase-history query: Play Billing Purchase objects on success, an
 * IKBillingError otherwise.
 */
package com.dortalor.android.sdk.billing.listener

import com.android.billingclient.api.Purchase
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

interface IKOnQueryHistoryListener {
    fun onSuccess(products: List<Purchase>)

    fun onFailure(error: IKBillingError)
}

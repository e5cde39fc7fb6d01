/*
 * Declares a generic success-or-error callback, where T is whatever form of details the caller
 * expects.
 */
package com.dortalor.sdk.ik_sdk.billing.listener

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** Receives a product's details as the store lists them, or why they could not be read. */
interface PriceUpdateListener<T> {
    fun onSuccess(details: T)
    fun onError(error: IKBillingError)
}

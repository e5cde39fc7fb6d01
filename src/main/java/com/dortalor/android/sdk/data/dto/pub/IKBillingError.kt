/*
 * Gives billing listeners a plain code and message.
 */
package com.dortalor.android.sdk.data.dto.pub

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** A billing failure as the app's billing listeners receive it. */
class IKBillingError(val code: Int, val message: String) {
    /**
     * Copies an SDK billing code; for example, BILLING_PRODUCT_NOT_FOUND gives code 2003.
     */
    constructor(error: IKSdkBillingErrorCode) : this(error.code, error.message)

    override fun toString(): String = "IKBillingError(code=$code, message=$message)"
}

/*
 * Base callback contract with a single error hook that takes an IKBillingError.
 */
package com.dortalor.android.sdk.billing.listener

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

interface IKBillingValueListenerBase {
    fun onError(error: IKBillingError)
}

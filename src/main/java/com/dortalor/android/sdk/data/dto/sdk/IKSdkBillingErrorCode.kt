/*
 * Lists billing failures with codes 2001 to 2005, a range apart from the ad error codes 1001 to
 * 1019.
 */
package com.dortalor.android.sdk.data.dto.sdk

/** Billing failures the SDK reports to its listeners. */
enum class IKSdkBillingErrorCode(val code: Int, val message: String) {
    BILLING_ERROR_OTHER_ERROR(2001, "Billing error"),
    BILLING_ERROR_INITIALIZE_PURCHASE(2002, "Purchase could not be started"),
    BILLING_PRODUCT_NOT_FOUND(2003, "Product not found"),
    BILLING_UPGRADE_NOT_VALID(2004, "Upgrade not valid"),
    BILLING_ERROR_INVALID_SIGNATURE(2005, "Invalid purchase signature"),
}

/*
 * Matches billing details against locally stored purchases. For each detail whose end date has
 * passed, every in-app id and then every subscription id is checked, and an id whose stored order
 * id equals the detail's order id is appended to the list supplied by the caller. That list is
 * changed in place and returned, so entries already in it stay ahead of the new ones.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.android.sdk.data.dto.sdk.data.UserBillingDetail
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Collects the packages whose stored purchase order id matches a billing detail
 * whose end date is not after the current date.
 */
internal class ExpiredPurchaseFilter(
    private val billingDetails: List<UserBillingDetail>,
    private val billingController: BillingManager,
    private val resultListCopy: ArrayList<SdkIapPackageDto>,
    private val inappIdList: ArrayList<String>,
    private val subscriptionIdList: ArrayList<String>,
    private val dateFormatter: SimpleDateFormat
) {
    suspend fun filter(): ArrayList<SdkIapPackageDto> {
        billingDetails.forEach { detail ->
            try {
                // A null parse result skips the detail; an unparsable date throws and is caught
                // below, which also skips it.
                val endLong = dateFormatter.parse(detail.endDate) ?: return@forEach
                // An end date exactly equal to now counts as expired, because only a strictly
                // later date is skipped.
                if (endLong.after(Date())) return@forEach
                inappIdList.forEach { id ->
                    val controller = billingController.repository
                    val storedOrderId =
                        controller?.inAppStore?.getPurchaseInfo(id)?.purchaseData?.orderId
                    // A null repository, store or purchase info makes storedOrderId null, so it
                    // matches only a detail whose order id is also null.
                    if (storedOrderId == detail.orderId) {
                        // The same id can be added more than once if several expired details share
                        // its order id.
                        resultListCopy.add(SdkIapPackageDto(id, "inapp"))
                    }
                }
                subscriptionIdList.forEach { id ->
                    val controller = billingController.repository
                    val storedOrderId =
                        controller?.subscriptionStore?.getPurchaseInfo(id)?.purchaseData?.orderId
                    if (storedOrderId == detail.orderId) {
                        resultListCopy.add(SdkIapPackageDto(id, "subscription"))
                    }
                }
            } catch (e: Exception) {
                // skip this billing detail and continue with the next one
            }
        }
        return resultListCopy
    }
}

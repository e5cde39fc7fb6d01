/*
 * Two callbacks for a purchase flow: onPurchased carries the id of the bought product, and
 * onBillingError carries the billing error object.
 */
package listener

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** Told of a premium screen's purchase, or of the billing error that stopped it. */
interface BillingListener2 {
    fun onPurchased(productId: String)
    fun onBillingError(error: IKBillingError)
}

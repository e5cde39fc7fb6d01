/*
 * Wraps the static BillingManager so a premium screen can start billing, check readiness, read a
 * price, subscribe, and load its plan list from remote config. A subscription's outcome goes from
 * the SDK's PurchaseCallback to two receivers: the listener held by this instance and the onResult
 * given to that call. The callback reads billingListener at the moment the store answers, so a
 * listener set or replaced while a purchase is running hears its result.
 */
package billing

import android.app.Activity
import android.content.Context
import app.consent.RemoteConfigRepository
import com.dortalor.android.sdk.billing.dto.IKSdkBillingDataDto
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.BillingManager
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import results.ListSource

/**
 * The premium screens' way to the SDK's billing ([BillingManager]): set-up with the product
 * lists, prices, the plans a screen offers and subscribing. Without a store nothing is bought, so
 * the purchase check stays as it was.
 */
class BillingConfigRepository {
    /**
     * Holds one listener at a time, so a new listener replaces the old one; while it is null,
     * results reach only onResult.
     */
    private var billingListener: ((productId: String, purchased: Boolean) -> Unit)? = null

    fun initBilling(activity: Activity, productIds: ListSource) {
        BillingManager.initBilling(activity, productIds, null)
    }

    /** True once the store connection is up. */
    fun isIabServiceAvailable(context: Context): Boolean = BillingManager.repository?.isReady == true

    /** Told of every purchase this screen starts, besides the purchase's own [onResult]. */
    fun setBillingListener(listener: (productId: String, purchased: Boolean) -> Unit) {
        billingListener = listener
    }

    /** Starts the subscription; [onResult] hears whether the user now owns [productId]. */
    fun subscribe(activity: Activity, productId: String, onResult: (Boolean) -> Unit) {
        BillingManager.subscribe(activity, productId, object : PurchaseCallback {
            override fun onBillingSuccess(productId: String) {
                billingListener?.invoke(productId, true)
                onResult(true)
            }

            // Every failure reports false to both receivers; the IKBillingError is not passed on,
            // so callers can't tell one cause from another.
            override fun onBillingFail(productId: String, error: IKBillingError) {
                billingListener?.invoke(productId, false)
                onResult(false)
            }

            // A product the user already owns counts as success, so the screen unlocks premium
            // just as it would after a new purchase.
            override fun onProductAlreadyPurchased(productId: String) {
                billingListener?.invoke(productId, true)
                onResult(true)
            }
        })
    }

    fun getPriceSubscribe(productId: String, callback: ProductPriceCallback) {
        BillingManager.getPriceSubscribe(productId, callback)
    }

    /**
     * The plans [screen] offers, from the remote config value "iap_config_<screen>" (a JSON list
     * of position, productId, title and description); none when it is not set.
     */
    suspend fun getListConfigData(screen: String): List<IKSdkBillingDataDto> {
        // Builds the key per screen: screen "main" reads "iap_config_main". A missing config map
        // or a missing key gives null.
        val json = RemoteConfigRepository.getRemoteConfigData()?.get("iap_config_$screen")?.getString()
        if (json.isNullOrBlank()) return emptyList()
        // Malformed JSON and a JSON null both end as an empty list rather than an exception.
        return runCatching {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // IKSdkBillingDataDto items rather than maps.
            Gson().fromJson<List<IKSdkBillingDataDto>>(json, object : TypeToken<List<IKSdkBillingDataDto>>() {}.type)
        }.getOrNull() ?: emptyList()
    }
}

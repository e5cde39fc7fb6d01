/*
 * Wraps the store's billing client: it connects, reads owned purchases into one ProductStore per
 * product type, acknowledges and consumes purchases, and reads product details. Every store call
 * checks that the client is ready and reports BILLING_ERROR_OTHER_ERROR right away if it is not.
 * Results come back on the client's callbacks and are passed on as PurchaseListener,
 * BillingStateListener or ProductDetailsCallback calls, with response codes converted by
 * toErrorCode. Purchase updates pushed by the store go to BillingManager.onPurchasesUpdated, which
 * calls back into handlePurchase here.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.coroutine.CacheStore
import com.dortalor.sdk.ik_sdk.tracking.BillingDataListener
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The connection to the store: the billing client, the purchases it reported by type, and the
 * requests waiting for a purchase result. A purchase counts only when [verifyPurchase] accepts it.
 */
class BillingRepository(
    context: Context,
    val apiKey: String?,
    var eventHandler: BillingDataListener?
) {
    @get:JvmName("scope")
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Every purchase update from the store goes to BillingManager, which finds this repository
     * through its repository field.
     */
    val billingClient: BillingClient? = BillingClient.newBuilder(context)
        .setListener { result, purchases -> BillingManager.onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    var initialized = false
    @get:JvmName("ready")
    var isReady = false
    var retryDelay = 2000L
    /**
     * One counter shared with each connection listener, so connection retries keep counting across
     * attempts.
     */
    private val retryCount = Ref.IntRef()
    @get:JvmName("connected")
    val isConnected: Boolean get() = billingClient?.isReady == true

    val inAppStore = ProductStore()
    val subscriptionStore = ProductStore()

    /** Purchase requests waiting for their result, by product id. */
    val listeners = ConcurrentHashMap<String, BillingStateListener>()

    // ── The names the upgrade and buy-again flows give these members ─────────

    fun getScope() = scope
    fun isReady() = isReady
    fun isConnected() = isConnected
    fun startConnection() = connect()
    fun notifyError(error: IKSdkBillingErrorCode, throwable: Throwable?) = reportError(error, throwable)
    val purchaseStore: BillingRepository get() = this

    /** The product being upgraded to, and whether the store supports subscription updates (checked once). */
    var upgradeProductId: String? = null
    var subscriptionUpdateSupported = false

    /** The type of the purchase an upgrade replaces: a subscription. */
    val purchaseType: String get() = BillingClient.ProductType.SUBS

    /** The recorded purchase of [productId] among the purchases of [type]. */
    fun fetchPurchaseInfo(productId: String, type: String): PurchaseInfo? =
        (if (type == BillingClient.ProductType.INAPP) inAppStore else subscriptionStore).getPurchaseInfo(productId)

    /**
     * Consumes the owned in-app purchase of [productId], so that it can be bought again; [listener]
     * hears how it went.
     */
    fun consumePurchase(productId: String, listener: PurchaseListener) {
        val client = billingClient
        val info = inAppStore.getPurchaseInfo(productId)
        val token = info?.purchaseData?.purchaseToken
        // A missing client, a client that is not ready, or no recorded in-app purchase with a
        // token all give the same generic error.
        if (client == null || !client.isReady || token == null) {
            listener.onPurchaseError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR)
            return
        }
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build()) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // The record is removed only after the store confirms, and the listener still
                // receives the purchase info read before removal.
                inAppStore.remove(productId)
                listener.onPurchaseSuccess(info)
            } else {
                listener.onPurchaseError(toErrorCode(result.responseCode))
            }
        }
    }

    /**
     * Both names lead to consumePurchase.
     */
    fun launchPurchaseFlow(productId: String, listener: PurchaseListener) = consumePurchase(productId, listener)
    fun purchaseProduct(productId: String, callback: PurchaseListener) = consumePurchase(productId, callback)

    fun connect(listener: BillingCallback? = null) {
        billingClient?.startConnection(BillingConnectionListener(this, listener, retryCount))
    }

    fun reportError(error: IKSdkBillingErrorCode, throwable: Throwable?) {
        eventHandler?.onBillingError(error, throwable)
    }

    fun trackRequest(productId: String) {
        BillingManager.log("purchase") { "request productId=$productId" }
    }

    /** The cache key of the purchase being made, stored as "type:productId". */
    fun pendingPurchaseToken(): String = "ik_purchase_payload"

    fun recordPendingPurchase(value: String) {
        CacheStore.prefs?.edit()?.putString(pendingPurchaseToken(), value)?.apply()
    }

    /** The cache key of the flag that the purchase history was restored once. */
    fun cachedPurchaseToken(): String = "ik_purchase_history_restored"

    fun isPurchased(productId: String): Boolean =
        inAppStore.isPurchased(productId) || subscriptionStore.isPurchased(productId)

    /** Reads the owned purchases of [type] into [store]. */
    fun queryProducts(type: String, store: ProductStore, listener: PurchaseListener?) {
        val client = billingClient
        if (client == null || !client.isReady) {
            listener?.onPurchaseError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR)
            return
        }
        // The stored records are replaced only after an OK reply, so a failed query keeps the
        // previous records.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                listener?.onPurchaseError(toErrorCode(result.responseCode))
                return@queryPurchasesAsync
            }
            store.clear()
            // Pending or unspecified purchases are skipped; a purchase that covers several
            // products is recorded under each of them.
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                purchase.products.forEach { productId ->
                    store.setPurchaseData(productId, PurchaseInfo(purchase.originalJson, purchase.signature, type))
                }
            }
            // Only reports that the query finished; the results are read from store.
            listener?.onPurchaseSuccess(null)
        }
    }

    fun restorePurchases(listener: PurchaseListener?) {
        // Reads only in-app purchases; the query callback then hands success and failure to the
        // wrapped callbacks.
        queryProducts(
            BillingClient.ProductType.INAPP,
            inAppStore,
            PurchaseQueryCallback(this, PurchaseSuccessCallback(this, listener), PurchaseErrorCallback(this, listener))
        )
    }

    /** Records a bought purchase once it is verified, then acknowledges it to the store. */
    suspend fun handlePurchase(purchase: Purchase) {
        // Purchases that are not yet PURCHASED are ignored entirely.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        verifyPurchase(purchase)
        // Verification comes first: only a purchase with at least one product now recorded is
        // acknowledged, and one that is already acknowledged is not sent again.
        if (purchase.isAcknowledged || purchase.products.none { isPurchased(it) }) return
        billingClient?.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { result ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                // An acknowledge failure reaches the event handler with the store's debug message.
                reportError(toErrorCode(result.responseCode), Throwable(result.debugMessage))
            }
        }
    }

    /** Reads the store's details of [productId] for [callback]. */
    fun fetchDetails(productId: String, productType: String, callback: ProductDetailsCallback) {
        val client = billingClient
        if (client == null || !client.isReady) {
            callback.onError(IKBillingError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR))
            return
        }
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                callback.onError(IKBillingError(toErrorCode(result.responseCode)))
            } else {
                // Every details entry the store returns is converted, so callback may receive an
                // empty list.
                callback.onSuccess(list.map { it.toSdkProductDetails() })
            }
        }
    }

    /** Reports the recorded purchase of [productId] to [listener], or that there is none. */
    fun loadProduct(productId: String, listener: BillingStateListener?) {
        // An in-app record is preferred over a subscription one with the same id.
        val info = inAppStore.getPurchaseInfo(productId) ?: subscriptionStore.getPurchaseInfo(productId)
        if (info != null) {
            PurchaseResultForwarder(this, productId, info, listener).onPurchaseSuccess(info)
        } else {
            listener?.onPurchaseFailed(productId, IKSdkBillingErrorCode.BILLING_PRODUCT_NOT_FOUND)
        }
    }

    companion object {
        /** A subscription's price is its base plan's, the last phase of its first offer. */
        private fun ProductDetails.toSdkProductDetails(): SdkProductDetails {
            // Subscriptions list their phases in order, so for an offer of a free trial followed
            // by the regular price, the last phase is the regular price.
            val phase = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
            val oneTime = oneTimePurchaseOfferDetails
            return SdkProductDetails(
                productId,
                phase?.formattedPrice ?: oneTime?.formattedPrice,
                (phase?.priceAmountMicros ?: oneTime?.priceAmountMicros ?: 0L) / 1_000_000.0,
                phase?.priceCurrencyCode ?: oneTime?.priceCurrencyCode
            )
        }

        /**
         * Only ITEM_UNAVAILABLE gets its own code; every other response, including a user cancel,
         * becomes BILLING_ERROR_OTHER_ERROR.
         */
        fun toErrorCode(responseCode: Int): IKSdkBillingErrorCode = when (responseCode) {
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> IKSdkBillingErrorCode.BILLING_PRODUCT_NOT_FOUND
            else -> IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR
        }
    }
}

/*
 * Acts as the app's single entry point for billing. initBilling creates the BillingRepository,
 * which owns the store client, then connects it and loads the package config at the same time.
 * Later calls either ask that repository for purchases and prices or fall back to cached packages
 * when it is missing or not ready. Purchase results come back from the client through
 * onPurchasesUpdated, are checked by the repository and reach the waiting request through
 * notifyPurchase. Work runs on this object's own scope or on the repository's; only post switches
 * to the main thread.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.android.billingclient.api.Purchase
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.sdk.ik_sdk.listener.BillingListener
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.BillingDataListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale
import results.ListSource

/**
 * The SDK's billing as the app sees it: set-up with the product lists, the premium check, the
 * subscription purchase and the store's purchase updates.
 */
object BillingManager {
    /**
     * The SupervisorJob keeps one failed billing task from cancelling the others started here.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    var repository: BillingRepository? = null
    var billingDataListener: BillingDataListener? = null

    /** True once the store connection was set up or failed. */
    val initialized = MutableStateFlow(false)
    /**
     * Tied to the main looper, so blocks given to post run on the UI thread whatever thread calls
     * post.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun log(tag: String, message: () -> String) = LogDispatcher.logDebug("IKBilling_$tag", message)

    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    /** A price as the premium screens show it, e.g. 4.99. */
    fun formatPrice(price: Double): String = String.format(Locale.getDefault(), "%.2f", price)

    fun setReady(state: MutableStateFlow<Boolean>, ready: Boolean) {
        state.value = ready
    }

    /**
     * Must run before the other calls; until then repository is null and they fail, answer from
     * the cache or do nothing.
     */
    fun initBilling(context: Context, productIds: ListSource, licenseKey: String?) {
        IapPackageManager.removeAdsConfig = productIds
        // The application context is taken so the repository, held by this object for the app's
        // lifetime, does not keep an Activity.
        val billing = BillingRepository(context.applicationContext, licenseKey, BillingEventHandler())
        // Assigned before connecting, so purchase updates arriving during set-up find the
        // repository.
        repository = billing
        // The package config loads at the same time as the connection and does not wait for it.
        scope.launch { IapPackageLoader().load() }
        billing.connect(object : BillingCallback {
            override fun onInitialized() {
                billing.scope.launch { BillingInitLambda(billing).run() }
            }

            override fun onInitError(error: IKBillingError) {
                // A failed connection is only logged here; no listener hears of it.
                log("initBilling") { "onInitError $error" }
            }
        })
    }

    /** Tells [listener] whether the user owns a purchase, asking the store when it is connected. */
    fun reCheckIAP(listener: BillingListener, reCheck: Boolean) {
        // Waits for initialized only when a repository exists; with none, it goes straight to the
        // failure path.
        scope.launch(SupervisorJob()) {
            val billing = repository
            if (billing != null) initialized.first { it }
            // After the wait the connection may still have failed, which also leads to the cached
            // answer.
            if (billing?.isReady == true) {
                billing.restorePurchases(BillingPurchaseCallback(listener, reCheck))
            } else {
                reCheckIapFailed(listener, reCheck)
            }
        }
    }

    fun reCheckIapSuccess(info: PurchaseInfo?, listener: BillingListener, reCheck: Boolean) {
        scope.launch(SupervisorJob(), block = PurchaseProcessLambda(this, info, listener, reCheck))
    }

    fun reCheckIapFailed(listener: BillingListener, reCheck: Boolean) {
        scope.launch(SupervisorJob()) { PurchaseRestoreCoroutine(reCheck, listener, this@BillingManager).restore() }
    }

    /** Keeps the owned products of the configured lists as the user's IAP packages. */
    suspend fun sync(listener: BillingListener?, isManual: Boolean) {
        val packages = ArrayList<SdkIapPackageDto>()
        // The loader fills packages with the owned products of the configured lists; the other
        // arguments are working lists and flags.
        ProductIdLoader2(isManual, ArrayList(), ArrayList(), Ref.BooleanRef(), this, packages, Ref.BooleanRef()).load()
        // A non-empty result is merged into the stored packages; an empty one clears the cached
        // purchases, so the user stops counting as premium.
        if (packages.isNotEmpty()) {
            IapPackageManager.mergeIapPackages(packages)
            listener?.onBillingSuccess()
        } else {
            IapPackageManager.clearPurchaseCache()
            listener?.onBillingFail()
        }
    }

    /** Without the store, answers from the packages kept from the last check. */
    suspend fun restore(listener: BillingListener, restored: Boolean) {
        if (CheckTaskB.run()) listener.onBillingSuccess() else listener.onBillingFail()
    }

    fun subscribe(activity: Activity, productId: String, callback: PurchaseCallback?) {
        scope.launch(SupervisorJob(), block = SubscriptionPurchaseLambda(productId, callback, activity))
    }

    /** Tells [listener] the subscription's price as the store lists it. */
    fun getPriceSubscribe(productId: String, listener: IKBillingValueListenerBase) {
        // Runs the subscription query with the listener adapted for a single value.
        scope.launch(SupervisorJob()) { SubsQueryLambda(productId, PriceValueListener(listener, 0)).run() }
    }

    // ── The names the purchase flows' files give the facade ─────────────────

    val instance: BillingManager get() = this
    val controller: BillingManager get() = this
    val analytics: BillingManager get() = this
    val billingManager: BillingManager? get() = this
    val billingRepository: BillingRepository? get() = repository

    fun track(tag: String, message: () -> String) = log(tag, message)

    /** Buys the in-app product [productId] through the store's flow; [callback] hears the outcome. */
    fun launchPurchase(activity: Activity, productId: String, callback: PurchaseCallback?) {
        // Returns at once when initBilling has not run, and callback hears nothing.
        val billing = repository ?: return
        scope.launch(SupervisorJob()) {
            // Fetches the product's in-app details first; the store's purchase screen opens from
            // that result on the activity.
            ProductDetailsCoroutine(billing, productId, BillingClient.ProductType.INAPP, PurchaseListenerAdapter(callback), activity).run()
        }
    }

    /**
     * Same as launchPurchase.
     */
    fun finishPurchase(activity: Activity, productId: String, callback: PurchaseCallback?) = launchPurchase(activity, productId, callback)

    /** Tells [listener] [productId]'s subscription price as the store lists it. */
    fun registerListener(productId: String, listener: PriceUpdateListener<SdkProductDetails?>) {
        // The same subscription query as getPriceSubscribe, with the listener given directly.
        scope.launch(SupervisorJob()) { SubsQueryLambda(productId, listener).run() }
    }

    /** The store's purchase updates. */
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Updates that arrive before initBilling are dropped; the rest are handled on the
        // repository's scope.
        val billing = repository ?: return
        billing.scope.launch { PurchaseResultHandler2(result, purchases, billing).handle() }
    }

    /** A verified purchase: records it, answers its waiting request and checks the premium state. */
    fun notifyPurchase(productId: String) {
        scope.launch(SupervisorJob()) {
            // Records the purchase first, so the premium check at the end sees it.
            PurchaseHistoryCoroutine(productId).run()
            // Removing the waiting listener means each request hears about its purchase at most
            // once; the in-app record is checked before the subscription one.
            repository?.let { billing ->
                billing.listeners.remove(productId)?.onPurchaseSuccess(
                    billing.inAppStore.getPurchaseInfo(productId) ?: billing.subscriptionStore.getPurchaseInfo(productId),
                    productId
                )
            }
            checkIapSuspend()
        }
    }
}

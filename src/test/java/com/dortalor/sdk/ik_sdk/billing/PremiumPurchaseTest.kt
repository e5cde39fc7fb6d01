/*
 * Tests the SDK's billing flow with no Play Store: a re-check, a subscribe attempt, and purchase
 * updates accepted only with a valid signature. setUp prepares the shadow application and
 * initialises Firebase once per process. It clears the prefs cache, starts the SDK and empties
 * stored purchases, so each test begins as a user with no purchase. After each step,
 * IKUtils.isUserIAPAvailable and PremiumChecker.canShowAds are expected to hold opposite values.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import android.util.Base64
import app.ui.callbacks.SubscriptionSkuProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.coroutine.CacheStore
import com.dortalor.sdk.ik_sdk.listener.BillingListener
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.tracking.BillingDataListener
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PremiumPurchaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() {
        // As on a device: unbinding a service that was never bound throws (and reports no disconnect).
        shadowOf(context).setUnbindServiceShouldThrowIllegalArgument(true)
        // FirebaseApp is process-wide, and initialising the default app twice throws, so it is
        // created only when none exists.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build()
            )
        }
        // Reset before the SDK starts, so each test begins without prefs held over from a previous
        // one.
        CacheStore.prefs = null
        SdkInitializer.start(context)
        runBlocking { IapPackageManager.clearPurchaseCache() }
    }

    @Test
    fun withoutStoreTheUserIsNotPremiumAndAdsStayAllowed() {
        BillingManager.initBilling(context, SubscriptionSkuProvider(2), null)
        // A thread-safe list, because billing answers may arrive on another thread while waitFor
        // reads it.
        val answers = CopyOnWriteArrayList<Boolean>()
        BillingManager.reCheckIAP(object : BillingListener {
            override fun onBillingSuccess() { answers.add(true) }
            override fun onBillingFail() { answers.add(false) }
        }, false)

        ScreenTestSupport.waitFor { answers.isNotEmpty() }
        // Exactly one answer, a failure: without the store no purchase can be found.
        assertEquals(listOf(false), answers)
        assertFalse(IKUtils.isUserIAPAvailable())
        assertTrue(PremiumChecker.canShowAds())

        // Buying the weekly plan fails: the product cannot be found without the store.
        val failures = CopyOnWriteArrayList<String>()
        BillingManager.subscribe(Robolectric.buildActivity(Activity::class.java).get(), "sub_weekly_2_99", object : PurchaseCallback {
            override fun onBillingSuccess(productId: String) { failures.add("success") }
            override fun onBillingFail(productId: String, error: IKBillingError) { failures.add("$productId ${error.code}") }
            override fun onProductAlreadyPurchased(productId: String) { failures.add("owned") }
        })
        ScreenTestSupport.waitFor { failures.isNotEmpty() }
        assertEquals(listOf("sub_weekly_2_99 ${IKSdkBillingErrorCode.BILLING_PRODUCT_NOT_FOUND.code}"), failures)
        assertFalse(IKUtils.isUserIAPAvailable())
    }

    @Test
    fun onlyAPurchaseSignedWithTheKeyIsGranted() {
        // A fresh 2048-bit RSA pair; its public key, Base64-encoded without line breaks, is what
        // purchases are verified against.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        BillingManager.initBilling(
            context, SubscriptionSkuProvider(2), Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        )
        val errors = CopyOnWriteArrayList<IKSdkBillingErrorCode>()
        val saved = CopyOnWriteArrayList<Boolean>()
        // Records signature errors and data saves, so the test can wait for each outcome.
        BillingManager.billingDataListener = object : BillingDataListener {
            override fun onPurchaseSuccess(productId: String, info: PurchaseInfo?) {}
            override fun onPurchaseHistoryRestored() {}
            override fun onBillingError(error: IKSdkBillingErrorCode, throwable: Throwable?) { errors.add(error) }
            override fun onBillingInitialized() {}
            override fun onBillingDataSave(restored: Boolean) { saved.add(restored) }
        }
        // The signature below is computed over this exact string, so changing its contents needs
        // no other change.
        val json = """{"orderId":"GPA.1","productId":"sub_weekly_2_99","purchaseTime":1,"purchaseState":0,""" +
            """"purchaseToken":"token","autoRenewing":true,"acknowledged":true}"""
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        // A fixed signature string that cannot come from the freshly generated key. The purchase
        // is expected to be rejected with BILLING_ERROR_INVALID_SIGNATURE, leaving premium off.
        BillingManager.onPurchasesUpdated(ok, listOf(Purchase(json, "dW5zaWduZWQ=")))
        ScreenTestSupport.waitFor { IKSdkBillingErrorCode.BILLING_ERROR_INVALID_SIGNATURE in errors }
        assertFalse(IKUtils.isUserIAPAvailable())
        assertTrue(PremiumChecker.canShowAds())

        // SHA1withRSA over the JSON bytes with the private key, Base64 without line breaks, as
        // Google Play signs purchase data.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        BillingManager.onPurchasesUpdated(ok, listOf(Purchase(json, signature)))
        ScreenTestSupport.waitFor { saved.isNotEmpty() }
        // One save, reported with restored true. After it the user is premium and ads are no
        // longer allowed.
        assertEquals(listOf(true), saved)
        assertTrue(IKUtils.isUserIAPAvailable())
        assertFalse(PremiumChecker.canShowAds())
    }
}

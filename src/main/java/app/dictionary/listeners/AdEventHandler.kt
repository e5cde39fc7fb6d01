/*
 * Logs whether an ad was shown, picking the log tag and text from the integer kind given when the
 * handler is built. One object serves as both an ad-show listener and a purchase callback. Kinds 0
 * to 6 log under NATIVE_ADS_TRANS, kind 9 logs under RateUsHandler, and any other kind logs
 * nothing. Ad clicks and all billing callbacks do nothing.
 */
package app.dictionary.listeners

import android.util.Log


import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKBillingError



/**
 * The kind value selects every log line. Values 7, 8 and anything above 9 fall into the empty else
 * branch and stay silent.
 */
class AdEventHandler(@JvmField val kind: Int) :
    AdShowListener,
    PurchaseCallback
{
    override fun onAdShowed() {
        when (kind) {
            0     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            1     -> Log.d("NATIVE_ADS_TRANS", "Recalled ad successfully shown")
            2     -> Log.d("NATIVE_ADS_TRANS", "Native Ad successfully shown")
            3     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            4     -> Log.d("NATIVE_ADS_TRANS", "Recalled ad successfully shown")
            5     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            6     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            9     -> Log.d("RateUsHandler", "Ad showed successfully")
            else  -> {}
        }
    }
    // For kinds 0 to 6 the message is built as the prefix plus error.message. Kind 9 instead logs
    // the whole error object at error level.
    override fun onAdShowFail(error: IKAdError) {
        when (kind) {
            0     -> logDebug("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            1     -> logDebug("Recalled ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            2     -> logDebug("Native Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            3     -> logDebug("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            4     -> logDebug("Recalled ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            5     -> logDebug("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            6     -> logDebug("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            9     -> Log.e("RateUsHandler", "Ad failed to show: $error")
            else  -> {}
        }
    }
    override fun onAdClick() {}

    /** Logs [prefix] and [message] as one line under [tag] (the release build's outlined Log.d). */
    private fun logDebug(prefix: String, message: String?, tag: String) {
        // Kotlin string concatenation turns a null message into the text "null", so a failure with
        // no message still logs a line.
        Log.d(tag, prefix + message)
    }

    // The billing callbacks are empty, so using this object as a PurchaseCallback has no effect on
    // purchases.
    override fun onBillingSuccess(productID: String) {}
    override fun onBillingFail(productId: String, error: IKBillingError) {}
    override fun onProductAlreadyPurchased(productId: String) {}

}

/** The home tab's native ad listener (kinds 5 and 6), as LoadNativeAdsCoroutine names it. */
typealias AdLoadListener = AdEventHandler

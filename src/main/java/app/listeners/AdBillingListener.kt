/*
 * Routes ad-show and billing callbacks from the SDK to log lines and an optional screen reaction,
 * and provides small helpers whose result depends on the fixed integer `kind`. Each callback and
 * helper branches on `kind` alone; kinds without a matching branch fall through to a default or do
 * nothing. The helpers let one caller work on either axis or clock without its own branching.
 */
package app.listeners

import android.graphics.Point
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import app.binding.ViewBindingHolder
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/**
 * Shared listener whose behaviour depends on [kind]; kind 9 works along the horizontal axis,
 * kind 7 uses the monotonic clock.
 */
class AdBillingListener(val kind: Int) : AdShowListener, PurchaseCallback {

    /**
     * Both arguments are dropped and `kind` becomes 5, so the helpers take their vertical and
     * wall-clock branches and the show callbacks log nothing.
     */
    constructor(holder: ViewBindingHolder, manager: FragmentManager) : this(5)

    /** A screen's own reaction to a native ad that could not be shown (the language screen hides it). */
    private var onShowFail: (() -> Unit)? = null

    /**
     * Gives `kind` -1, so a show failure runs only this reaction and logs nothing.
     */
    constructor(onShowFail: () -> Unit) : this(-1) {
        this.onShowFail = onShowFail
    }

    override fun onAdClick() {

    }

    override fun onAdShowed() {
        // Only kinds 11, 12, 20 and 21 log; any other kind shows an ad silently.
        when (kind) {
            11 -> Log.d("ADS_QUICK_TRANSLATE", "loadAd: Ad successfully displayed.")
            12 -> Log.d("ADS_QUICK_TRANSLATE", "loadAd: Refreshed ad displayed successfully.")
            20 -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            21 -> Log.d("NATIVE_ADS_TRANS", "Recalled ad successfully shown")
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        // Runs before any logging; stays null, and so does nothing, for the other two
        // constructors.
        onShowFail?.invoke()
        when (kind) {
            11 -> Log.e("ADS_QUICK_TRANSLATE", "loadAd: Ad failed to show, error: ${error.message}")
            12 -> Log.e("ADS_QUICK_TRANSLATE", "loadAd: Failed to refresh ad, error: ${error.message}")
            20 -> Log.e("NATIVE_ADS_TRANS", "Ad failed to show: ${error.message}")
            21 -> Log.e("NATIVE_ADS_TRANS", "Recalled ad failed to show: ${error.message}")
        }
    }

    override fun onBillingSuccess(productId: String) {
        Log.d("BILLING", "onBillingSuccess: subscribe => $productId")
    }

    override fun onBillingFail(productId: String, e: IKBillingError) {
        Log.d("BILLING", "onBillingFail: subscribe => ${e.message}")
    }

    override fun onProductAlreadyPurchased(productId: String) {
        Log.d("BILLING", "onProductAlreadyPurchased: subscribe => $productId")
    }

    /**
     * For example, `selectByAxis(30, 40)` returns 30 when `kind` is 9 and 40 otherwise.
     */
    fun selectByAxis(horizontal: Int, vertical: Int): Int {
        return when (kind) {
            9 -> horizontal
            else -> vertical
        }
    }

    /**
     * Together with `verticalOrZero`, this splits one value across the axes, so the two results
     * always sum to `value`.
     */
    fun horizontalOrZero(value: Int): Int {
        return when (kind) {
            9 -> value
            else -> 0
        }
    }

    fun verticalOrZero(value: Int): Int {
        return when (kind) {
            9 -> 0
            else -> value
        }
    }

    /**
     * Readings from kind 7 and from other kinds use different clocks, so only compare times taken
     * by listeners of the same kind.
     */
    fun now(): Long {
        return when (kind) {
            7 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }
    }

    // True when the span around the point overlaps [-margin, length + margin) on the active axis
    fun isWithinAxis(point: Point, halfWidth: Int, halfHeight: Int, length: Int, margin: Int): Boolean {
        return when (kind) {
            // For example, x = -5, halfWidth = 10, length = 100, margin = 0 gives -15 < 100 and 5
            // > 0, so the result is true. The comparisons are strict, so a span ending exactly at
            // -margin counts as outside.
            9 -> {
                val x = point.x
                x - halfWidth < length + margin && x + halfWidth > -margin
            }
            else -> {
                val y = point.y
                y - halfHeight < length + margin && y + halfHeight > -margin
            }
        }
    }

}

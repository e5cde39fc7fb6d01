/*
 * Gathers small pieces of the SDK's full-screen ad screens: countdown timers, jobs that lift a
 * back-press block after a delay, a back handler, the app-open screen's ad listener and
 * close-button delay, and readers for a notification's data. Countdowns and jobs only change views
 * or the activity's backBlocked flag; the activity decides when to start them. The notification
 * readers turn a serializable map in the intent into strings for title, description, image and
 * button text, and give null for anything missing.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.IntentCompat
import com.dortalor.android.sdk.activity.IKInterAdH5Activity
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.activity.IkmLoadingAdActivity
import com.dortalor.android.sdk.activity.IkmOpenAdActivity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import translate.all.language.translator.cameratranslator.R

// The steps of the SDK's own full-screen ad screens, under the names their files give them.

/** The H5 interstitial screen's close countdown of [millis]. */
fun AdCountDownTimer(millis: Long, timeText: TextView?, activity: IKInterAdH5Activity, timeImage: ImageView?) =
    InterAdCountDownTimer(millis, timeText, timeImage)

/** The native interstitial screen's close countdown; at the end the close label reads " (X) ". */
class InterAdCountDown(millis: Long, timeText: TextView?, private val activity: IkmInterAdActivity) :
    InterAdCountDownTimer(millis, { timeText?.text = it.toString() }, { timeText?.text = " (X) " }) {
    // cancel stops further ticks and onFinish, so the label keeps its last number.
    fun handlerRemoveCallbacksAndMessages() = cancel()
}

/** Back stays blocked on the native interstitial screen until its close time has passed. */
fun InterAdTimeoutJob(closeTimeOut: Long, timeText: TextView?, activity: IkmInterAdActivity): suspend CoroutineScope.() -> Unit = {
    delay(closeTimeOut)
    activity.backBlocked = false
}

/** Back stays blocked on the H5 interstitial screen until its close time has passed. */
fun H5AdTimeoutJob(closeTimeOut: Long, activity: IKInterAdH5Activity, timeText: TextView?, timeImage: ImageView?): suspend CoroutineScope.() -> Unit = {
    delay(closeTimeOut)
    activity.backBlocked = false
}

/** The H5 interstitial screen's native ad listener. */
internal typealias G5ActivityAdListener = H5ActivityAdListener

/** After a failed native ad: Playgap's interstitial, when configured (see [interAdShow]). */
internal fun InterAdShowCoroutine(activity: IkmInterAdActivity): suspend CoroutineScope.() -> Unit = { interAdShow(activity) }

/** Back closes the H5 interstitial screen only once it is no longer blocked. */
class BackPressCallback(private val activity: IKInterAdH5Activity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The callback is enabled from the start, so it always takes the press; while backBlocked
        // is true, nothing happens.
        if (!activity.backBlocked) activity.finish()
    }
}

/** The app-open screen's native ad: once it shows the loading views go; if it fails the screen closes. */
class OpenNativeAdListener(private val activity: IkmOpenAdActivity, private val closeButton: View?) : AdShowListener {
    override fun onAdShowed() {
        // Each loading view is found by id; a missing one is skipped.
        activity.findViewById<View?>(R.id.openAd_loadingAds)?.visibility = View.GONE
        activity.findViewById<View?>(R.id.custom_adsLoadingView)?.visibility = View.GONE
        // The close button appears only once the ad has shown.
        closeButton?.visibility = View.VISIBLE
    }

    override fun onAdShowFail(error: IKAdError) {
        // Closing the screen is the whole response to a failure; the error is not passed on.
        activity.finish()
    }

    /**
     * Clicks change nothing on this screen.
     */
    override fun onAdClick() = Unit
}

/** The app-open screen's close button shows once the show time-out has passed. */
suspend fun DismissLogTask(activity: IkmOpenAdActivity, loadingView: View?, closeView: View?) {
    // INVISIBLE keeps the button's space in the layout, so nothing shifts when it appears.
    closeView?.visibility = View.INVISIBLE
    // If the coroutine is cancelled during the wait, the button stays hidden.
    delay(AdConfig.showTimeoutMs)
    closeView?.visibility = View.VISIBLE
}

/** The loading screen closes when it comes back to the front and no full-screen ad is on screen. */
suspend fun BannerManager(activity: IkmLoadingAdActivity) {
    // The check runs only after 500 ms, so a full-screen ad shown within that time keeps the
    // screen open.
    delay(500L)
    if (!AdController.isFullScreenAdShowing()) activity.finish()
}

/** What the loading screen shows while an ad opens (nothing of its own: the ad is another screen's). */
class NativeAdController(val activity: IkmLoadingAdActivity)

// The lock-screen notification's content: the map the notification put in the intent.

private const val NOTIFY_DATA_EXTRA = "ik_hp_mdt"

/**
 * A missing intent or extra, or any thrown error, gives null rather than a crash.
 */
internal fun LoadRemoteConfigTask(activity: Activity): HashMap<*, *>? =
    runCatching { activity.intent?.let { IntentCompat.getSerializableExtra(it, NOTIFY_DATA_EXTRA, HashMap::class.java) } }.getOrNull()

/**
 * Uses the app's own icon; a lookup failure gives null.
 */
internal fun LoadIconTask(activity: Activity): Drawable? =
    runCatching { activity.packageManager.getApplicationIcon(activity.packageName) }.getOrNull()

/**
 * Each reader turns the value under one key into text with toString, so a non-string value becomes
 * its string form; a null map or a missing key gives null.
 */
internal fun LoadTitleTask(data: Map<*, *>?): String? = data?.get("title")?.toString()
internal fun LoadDescriptionTask(data: Map<*, *>?): String? = data?.get("description")?.toString()
/**
 * The image comes as a URL text; it is not loaded here.
 */
internal fun LoadImageUrlTask(data: Map<*, *>?): String? = data?.get("imageUrl")?.toString()
internal fun LoadActionTextTask(data: Map<*, *>?): String? = data?.get("buttonTitle")?.toString()

/*
 * Relays interstitial events for one ad key to the listener that the LifecycleAdManager keeps in
 * pendingAds, and adds follow-up work on dismiss and on show. On dismiss in an AppCompatActivity,
 * it either notifies the listener and resets the manager, or fills the active ad dialog with a
 * native ad layout and starts DialogCoroutine. The dialog path runs only while the ad is showing
 * and loading and the dialog exists. On show, it launches AdController2 on the manager's scope.
 * That scope is created lazily on the main dispatcher by whichever event first needs it.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.timer.DialogCoroutine
import com.dortalor.sdk.ik_sdk.timer.TimerViews
import com.dortalor.sdk.ik_sdk.startup.launchWithSupervisorJob
import com.dortalor.sdk.ik_sdk.utils.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import translate.all.language.translator.cameratranslator.R

internal class InterstitialAdListener(val holder: LifecycleAdManager, val activity: Activity, val adKey: String, val screenName: String) : AdsListener {

    override fun onAdsDismiss() {
        // Read once, so every branch below forwards to the same listener. A missing key gives
        // null, and each forward then does nothing.
        val onPendingCallback = holder.pendingAds[adKey]

        // Non-AppCompat activities get only the plain forward. No scope is created and no dialog
        // work happens.
        if (activity !is AppCompatActivity) {
            onPendingCallback?.onAdsDismiss()
            return
        }

        // Created lazily on Dispatchers.Main and stored on the holder, so later events reuse it.
        if (holder.scope == null) {
            holder.scope = CoroutineScope(Dispatchers.Main)
        }

        logDebug(
                tag = "IKInterstitialAd",
                message = { "Full screen content dismissed" }
        )

        // The dialog path needs all three conditions: showing, loading and a non-null adCallback.
        // If any one fails, for example isShowing true but isLoading false, the listener is
        // notified and adCallback is cleared on the main thread.
        if (!holder.isShowing || !holder.isLoading || holder.adCallback == null) {
            holder.scope?.launch(Dispatchers.Main) {
                DismissResetLambda(onPendingCallback, holder).dismissAndReset()
            }
            return
        }

        logDebug(
                tag = "IKInterstitialAd",
                message = { "show ad full screen content" }
        )

        holder.adCallback?.let { adDialog ->

            adDialog.callback = DismissCallbackImpl(holder, onPendingCallback)

            adDialog.cachedView?.visibility = View.VISIBLE

            // With no cached view the dialog is dismissed and the whole method returns, skipping
            // all native setup.
            val root = adDialog.cachedView ?: run {
                adDialog.dismissSafely()
                return
            }

            val adContainer = root.findViewById<IkmWidgetAdView>(R.id.interAd_containerAds)
            // Inflated without a parent. If the layout root is not an IkmWALF, the safe cast
            // yields null and every setter below is skipped.
            val nativeAdView = LayoutInflater.from(adDialog.context).inflate(R.layout.layout_native_full,
                null,false) as? IkmWALF
            // Registers the asset views of the normal layout. The Por, Por2 and Square groups
            // below do the same for the other variants, each by its own ids.
            nativeAdView?.setTitleView(nativeAdView.findViewById(R.id.custom_headline))
            nativeAdView?.setBodyView(nativeAdView.findViewById(R.id.custom_body))
            nativeAdView?.setCallToActionView(nativeAdView.findViewById(R.id.custom_call_to_action))
            nativeAdView?.setIconView(nativeAdView.findViewById(R.id.custom_app_icon))
            nativeAdView?.setMediaView(nativeAdView.findViewById(R.id.custom_media))
            nativeAdView?.setStoreView(nativeAdView.findViewById(R.id.custom_store))
            nativeAdView?.setStarRatingView(nativeAdView.findViewById(R.id.custom_rate))

            //--- por
            nativeAdView?.setTitleViewPor(nativeAdView.findViewById(R.id.custom_headlinePor))
            nativeAdView?.setBodyViewPor(nativeAdView.findViewById(R.id.custom_bodyPor))
            nativeAdView?.setCallToActionViewPor(nativeAdView.findViewById(R.id.custom_call_to_actionPor))
            nativeAdView?.setIconViewPor(nativeAdView.findViewById(R.id.custom_app_iconPor))
            nativeAdView?.setMediaViewPor(nativeAdView.findViewById(R.id.custom_mediaPor))

            nativeAdView?.setTitleViewPor2(nativeAdView.findViewById(R.id.custom_headlinePor2))
            nativeAdView?.setBodyViewPor2(nativeAdView.findViewById(R.id.custom_bodyPor2))
            nativeAdView?.setCallToActionViewPor2(nativeAdView.findViewById(R.id.custom_call_to_actionPor2))
            nativeAdView?.setIconViewPor2(nativeAdView.findViewById(R.id.custom_app_iconPor2))
            nativeAdView?.setStoreViewPor2(nativeAdView.findViewById(R.id.custom_storePor2))
            nativeAdView?.setStarRatingViewPor2(nativeAdView.findViewById(R.id.custom_ratePor2))

            //--- square
            nativeAdView?.setTitleViewSquare(nativeAdView.findViewById(R.id.custom_headlineSquare))
            nativeAdView?.setBodyViewSquare(nativeAdView.findViewById(R.id.custom_bodySquare))
            nativeAdView?.setCallToActionViewSquare(nativeAdView.findViewById(R.id.custom_call_to_actionSquare))
            nativeAdView?.setIconViewSquare(nativeAdView.findViewById(R.id.custom_app_iconSquare))
            nativeAdView?.setMediaViewSquare(nativeAdView.findViewById(R.id.custom_mediaSquare))
            nativeAdView?.setStoreViewSquare(nativeAdView.findViewById(R.id.custom_storeSquare))
            nativeAdView?.setStarRatingViewSquare(nativeAdView.findViewById(R.id.custom_rateSquare))

            // One container per layout variant: normal, Por and Square.
            nativeAdView?.setContainerNor(nativeAdView.findViewById(R.id.custom_containerAds))
            nativeAdView?.setContainerPor(nativeAdView.findViewById(R.id.custom_containerAdsPor))
            nativeAdView?.setContainerSquare(nativeAdView.findViewById(R.id.custom_containerAdsSquare))

            nativeAdView?.setCustomAnimateView(nativeAdView.findViewById(R.id.custom_actionContainerPor))
            nativeAdView?.setCustomAnimateView2(nativeAdView.findViewById(R.id.custom_actionContainerPor2))

            nativeAdView?.setMute(false)
            nativeAdView?.mediaView?.setMediaAdjustViewBounds(true)
            nativeAdView?.mediaView?.setMediaScaleType(ImageView.ScaleType.CENTER_CROP)
            nativeAdView?.let { IkmWidgetAdLayout.setupLayout(it) }

            // Uses 0 as the corner value when the dialog has no resources.
            nativeAdView?.setRoundIconValue(adDialog.resources?.getDimensionPixelOffset(R.dimen.sdk_icon_round) ?: 0)
            adContainer?.setEnableShimmer(false)
            val loadingView = root.findViewById<View?>(R.id.interAd_loadingAds)
            // The loading view is shown before binding. The timer text and image may be null if
            // they are absent from root.
            loadingView?.visibility = View.VISIBLE
            val timeAdText = root.findViewById<TextView?>(R.id.interAd_timeAdText)

            val timeAdImage = root.findViewById<ImageView?>(R.id.interAd_timeAdImage)

            // Binding happens only when both the native view and the container exist. Otherwise
            // nothing is bound, but DialogCoroutine still starts below.
            if (nativeAdView != null && adContainer != null) {
                nativeAdView.let { nativeView ->
                    val nativeAdUnit =
                            TimerViews(root, timeAdText, timeAdImage)
                    // A null controller skips the bind. TimerViews passes the root and both timer
                    // views along with the layout.
                    adContainer.controller?.bindLayout(
                            nativeView,
                            "ik_native_ct_it_05",
                            nativeAdUnit
                      )
                }
            }
            // Launched in the dialog's lifecycleScope, not in holder.scope.
            adDialog.lifecycleScope.launch { DialogCoroutine(adDialog).invoke(this) }
        }
    }

    /**
     * Show failure and timeout are only forwarded, with no activity or scope checks.
     */
    override fun onAdsShowFail(error: IKAdError) {
        holder.pendingAds[adKey]?.onAdsShowFail(error)
    }

    override fun onAdsShowTimeout() {
        holder.pendingAds[adKey]?.onAdsShowTimeout()
    }

    override fun onAdsShowed() {
        // Forwarded before any check, so the pending listener hears about the show even for
        // non-AppCompat activities or an inactive holder.
        holder.pendingAds[adKey]?.onAdsShowed()
        if (activity !is AppCompatActivity) {
            logDebug("IKInterstitialAd", { "on showed false" })
            return
        }

        logDebug("IKInterstitialAd", { "on showed true" })

        // An inactive holder stops here, so AdController2 never runs.
        if (!holder.isActive) {
            logDebug("IKInterstitialAd", { "isActive is false!!" })
            return
        }

        if (holder.scope == null) {
            holder.scope = CoroutineScope(Dispatchers.Main)
        }

        logDebug("IKInterstitialAd", { "on setup" })

        // AdController2 runs on Dispatchers.Default, off the main thread, inside the holder's
        // scope.
        holder.scope?.launchWithSupervisorJob(Dispatchers.Default) {
            AdController2(screenName, holder, activity).invoke(this)
        }
    }
}

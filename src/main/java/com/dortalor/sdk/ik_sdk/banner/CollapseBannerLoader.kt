/*
 * Shows a collapsible banner ad in a PopupWindow placed over an existing banner, and hands over to
 * a second ad when the popup closes. load first awaits both ad deferreds. With no first ad, it
 * either asks the controller to load a collapse-format ad or reports a show failure. Only with
 * both ads present does it build or reuse the popup. The popup and its dismiss listener live on
 * the shared AdController2, and the companion helpers read its popupWindow and bannerContainer
 * when the posted show runs later. Dismissing a showing popup, by a close button or by the banner
 * container detaching, passes the second ad to AdController2.showAd.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import translate.all.language.translator.cameratranslator.R

/**
 * Holds the two ad results and the controller whose popup state it changes. It also holds the unit
 * id, widget config and listener that are passed on to a fallback load or to a failure report.
 */
internal class CollapseBannerLoader(
    private val primaryAdDeferred: CompletableDeferred<IKSdkBaseLoadedAd?>,
    private val secondaryAdDeferred: CompletableDeferred<IKSdkBaseLoadedAd?>,
    private val bannerController: AdController2,
    private val adUnitId: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
    private val adCallback: AdShowListener
) {
    /**
     * Both awaits finish before any check, so a slow second ad also delays the fallback load when
     * the first ad is missing.
     */
    suspend fun load(launchScope: CoroutineScope) {
        val primaryAd = primaryAdDeferred.await()
        val secondaryAd = secondaryAdDeferred.await()
        // Gate for the popup path: it is set to true right away only when the first ad exists, and
        // otherwise it is handed to AdLoadCallback2 together with the listener.
        val secondaryAdLoaded = Ref.BooleanRef()
        if (primaryAd == null) {
            val format = IKAdFormat.BANNER_COLLAPSE_C1_BN
            if (AdCacheManager.getAdapter(format) != null) {
                val closeCallback = AdLoadCallback2(secondaryAdLoaded, adCallback)
                bannerController.loadAd(format, "", adUnitId, widgetDetail, closeCallback)
            } else {
                // No adapter is registered for the collapse format, so the listener gets
                // NOT_VALID_ADS_TO_SHOW, and the popup path below is skipped because primaryAd is
                // null.
                adCallback.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            }
        } else {
            secondaryAdLoaded.element = true
        }
        // primaryAd must be non-null here, so a fallback load started above never leads to the
        // popup in this call. For example, a null first ad, a present second ad and a found
        // adapter give one load request and then a return.
        if (primaryAd != null && secondaryAd != null && secondaryAdLoaded.element) {
            if (!bannerController.isReady || bannerController.collapseIndex > -1) {
                delay(200L)

                var popupView: View? = null
                val config = widgetDetail

                try {
                    // The existing popup is dismissed before its dismiss listener is replaced
                    // below, so this dismissal still runs the listener set earlier.
                    bannerController.popupWindow?.dismiss()
                    // Only the activity lookup runs on Dispatchers.Default; the view work that
                    // follows resumes in the caller's context.
                    val activity = withContext(Dispatchers.Default) {
                        ActivityProvider.getCurrentActivity()
                    }
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        val currentPopup = bannerController.popupWindow
                        if (currentPopup == null) {
                            // If the service lookup does not give a LayoutInflater, popupView
                            // stays null and the PopupWindow is created with no content view.
                            val inflater = (activity.getSystemService("layout_inflater") as? LayoutInflater)
                            popupView = inflater?.inflate(R.layout.layout_banner_collapse, null)
                            bannerController.popupWindow = PopupWindow(
                                popupView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                false
                            ).apply {
                                setOnDismissListener { showLoadedAd(bannerController, secondaryAd) }
                            }
                        } else {
                            // A reused popup keeps its earlier content view, which is refilled
                            // with the second ad further down.
                            popupView = currentPopup.contentView
                            currentPopup.setOnDismissListener { showLoadedAd(bannerController, secondaryAd) }
                        }
                        val location = intArrayOf(0, 0)
                        // If anchorView is null, location stays (0, 0).
                        bannerController.anchorView?.getLocationOnScreen(location)
                        if (config.getCollapsePosition() == "top") {
                            // The show is posted to the banner container so it runs on that view's
                            // UI thread; if bannerContainer is null, the popup is never shown.
                            bannerController.bannerContainer?.post {
                                showPopupAtTop(activity, launchScope, bannerController, location)
                            }
                        } else {
                            val display = ActivityProvider.getDisplay(activity)
                            // From API 30, the system Resources metrics are used and are filled
                            // from the display only when their density reads 0. Below API 30, a
                            // fresh DisplayMetrics is filled from the display and stays all zero
                            // when display is null.
                            val metrics = if (Build.VERSION.SDK_INT >= 30) {
                                val real = Resources.getSystem().displayMetrics
                                if (real.density == 0f && display != null) {
                                    display.getRealMetrics(real)
                                }
                                real
                            } else {
                                DisplayMetrics().also { display?.getRealMetrics(it) }
                            }
                            val adView = bannerController.anchorView
                            // Space between the anchor's bottom edge and the bottom of the screen
                            val bottom = ((metrics.heightPixels - location[1]) - (adView?.height ?: 0))
                            // Example: heightPixels 2400 and an anchor at y 2100 with height 150
                            // give a bottom of 150, which showPopupAtBottom uses as the offset up
                            // from the screen bottom.
                            bannerController.bannerContainer?.post {
                                showPopupAtBottom(activity, launchScope, bannerController, bottom)
                            }
                        }
                    }
                } catch (error: Throwable) {
                    // Any failure while building or placing the popup is only logged; the attach
                    // handling and content filling below still run.
                    bannerController.log("cunnn") { errorMessage(error) }
                }

                val bannerContainer = bannerController.bannerContainer
                if (bannerContainer != null) {
                    // A container that is already off-screen gets its popup dismissed at once
                    // rather than waiting for a detach event.
                    if (!bannerContainer.isAttachedToWindow) {
                        try {
                            bannerController.popupWindow?.dismiss()
                        } catch (_: Throwable) {}
                    } else {
                        // Otherwise the popup is tied to the container's lifetime: the first
                        // detach removes this one-shot listener and dismisses the popup.
                        bannerContainer.addOnAttachStateChangeListener(object :
                            View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(view: View) {}

                            override fun onViewDetachedFromWindow(view: View) {
                                bannerContainer.removeOnAttachStateChangeListener(this)
                                try {
                                    bannerController.popupWindow?.dismiss()
                                } catch (_: Throwable) {}
                            }
                        })
                    }
                }

                popupView?.findViewById<FrameLayout>(R.id.bannerAdCollapse_container)?.apply {
                    removeAllViews()
                    try {
                        // The cast throws if getLoadedAd is not a View; the error is swallowed and
                        // the container stays empty after removeAllViews.
                        addView(secondaryAd.getLoadedAd() as View?)
                    } catch (_: Throwable) {
                    }
                }
                // A top popup uses the line and close button on its bottom edge, and a bottom
                // popup uses those on its top edge. Either close button is made visible 1688 ms
                // after this point and dismisses the popup when tapped.
                if (config.getCollapsePosition() == "top") {
                    popupView?.findViewById<View>(R.id.bannerAdCollapseBottom_line)?.visibility = View.VISIBLE
                    popupView?.findViewById<ImageView>(R.id.bannerAdCollapseBottom_close)?.apply {
                        setOnClickListener { dismissPopup(bannerController) }
                        postDelayed({ showImage(this) }, 1688L)
                    }
                } else {
                    popupView?.findViewById<View>(R.id.bannerAdCollapseTop_line)?.visibility = View.VISIBLE
                    popupView?.findViewById<ImageView>(R.id.bannerAdCollapseTop_close)?.apply {
                        setOnClickListener { dismissPopupFromClick(bannerController) }
                        postDelayed({ showImageQuietly(this) }, 1688L)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * When the popup is showing, dismissing it runs the listener set in load, which passes the
         * second ad to AdController2.showAd.
         */
        @JvmStatic
        fun dismissPopup(j: AdController2, view: View? = null) {
            j.popupWindow?.dismiss()
        }

        @JvmStatic
        fun dismissPopupFromClick(j: AdController2, view: View? = null) {
            j.popupWindow?.dismiss()
        }

        @JvmStatic
        fun showLoadedAd(j: AdController2, ad: IKSdkBaseLoadedAd) {
            AdController2.showAd(j, ad)
        }

        @JvmStatic
        fun showImage(uri: ImageView) {
            try {
                uri.visibility = View.VISIBLE
            } catch (_: Throwable) {}
        }

        /**
         * This runs from a posted Runnable, so the activity is checked again. y is the anchor's
         * screen top, so with Gravity.TOP the popup's top lines up with the anchor's top. Errors
         * from showAtLocation are swallowed.
         */
        @JvmStatic
        fun showPopupAtTop(activity: Activity, launchScope: CoroutineScope, j: AdController2, location: IntArray) {
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            try {
                j.popupWindow?.showAtLocation(j.bannerContainer, Gravity.TOP, 0, location[1])
            } catch (_: Throwable) {}
        }

        /**
         * Works like the top variant, except that with Gravity.BOTTOM, i is the distance up from
         * the screen bottom computed in load.
         */
        @JvmStatic
        fun showPopupAtBottom(activity: Activity, launchScope: CoroutineScope, j: AdController2, i: Int) {
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            try {
                j.popupWindow?.showAtLocation(j.bannerContainer, Gravity.BOTTOM, 0, i)
            } catch (_: Throwable) {}
        }

        fun errorMessage(error: Throwable): String {
            return "error:${error.message}"
        }

        @JvmStatic
        fun showImageQuietly(uri: ImageView) {
            try {
                uri.visibility = View.VISIBLE
            } catch (_: Throwable) {}
        }
    }
}

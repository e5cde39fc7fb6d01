/*
 * Shows a loaded ad as a collapsible banner in a PopupWindow placed against the host's anchor
 * view. show waits for the deferred ad; on null it falls back to a cached BANNER_COLLAPSE_C2 ad or
 * reports NOT_VALID_ADS_TO_SHOW. Otherwise it reuses or creates the host's shared collapsePopup,
 * reads the anchor's screen position after a short delay, and posts the popup to show at the top
 * or bottom of the parent view. It then ties dismissal to the parent's attachment, fills the popup
 * with a native ad view for the ad's network, and reveals a close button on the side opposite the
 * popup's position after a delay.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import android.app.Activity
import android.content.Context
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
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads2.MaxNativeAd2
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.R

class BannerCollapseCoroutine(
    private val deferred: CompletableDeferred<IKSdkBaseLoadedAd?>,
    private val bannerHost: AdController2,
    private val placement: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
    private val listener: AdShowListener
) {

    suspend fun show(scope: CoroutineScope) {
        // Suspends until the loader completes the deferred; a null result means no ad was loaded.
        val loadedAd = deferred.await()
        if (loadedAd == null) {
            // Nothing loaded: fall back to a cached collapse banner if there is one
            val format = IKAdFormat.BANNER_COLLAPSE_C2
            if (AdCacheManager.getCachedAd(format) != null) {
                // The cached path has no script name here, so an empty string is passed.
                bannerHost.showFromCache(
                    format,
                    "",
                    placement,
                    widgetDetail,
                    listener
                )
            } else {
                listener.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            }
            return
        }
        // Checked only after the null case, so the cache fallback above still runs for a destroyed
        // host.
        if (bannerHost.isDestroyed) return

        // Set inside the runCatching block and read after it. It stays null when no activity is
        // usable or inflation fails, and then the container fill and close-button wiring below do
        // nothing.
        var popupView: View? = null
        runCatching {
            // A popup that is still showing is dismissed first, since PopupWindow.showAtLocation
            // throws on a window that is already showing.
            bannerHost.collapsePopup?.dismiss()
            val activity: Activity? = withContext(Dispatchers.Default) { ShowedTagSupplier().show() }
            // return@runCatching leaves only this setup block; the code after it still runs, with
            // popupView possibly null.
            if (activity == null || activity.isDestroyed || activity.isFinishing) return@runCatching
            val popup = bannerHost.collapsePopup
            if (popup == null) {
                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
                popupView = inflater?.inflate(R.layout.layout_banner_collapse, null)
                // Full width, content height, and not focusable, so the popup does not take input
                // focus from the activity.
                bannerHost.collapsePopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
                // The dismiss listener is set on both paths so it captures this call's loadedAd,
                // not the ad from an earlier show.
                bannerHost.collapsePopup?.setOnDismissListener { notifyDismissed(bannerHost, loadedAd) }
            } else  {
                popupView = popup.contentView
                popup.setOnDismissListener { notifyDismissed(bannerHost, loadedAd) }
            }

            val location = IntArray(2) { 0 }
            // Waits 100 ms before reading the anchor's on-screen position.
            delay(100)
            bannerHost.anchorView?.getLocationOnScreen(location)

            // Any value other than "top", including null, takes the bottom branch.
            if (widgetDetail.collapsePosition == "top") {
                // Posted to the parent's queue so the popup is shown on the UI thread once pending
                // view work has run.
                bannerHost.parentView?.post { showPopupAtLocation(activity, scope, bannerHost, location) }
            } else {
                val display = ActivityProvider.getDisplay(activity)

                var realMetrics = DisplayMetrics()
                // From Android R onward the system metrics are used, and getRealMetrics is tried
                // only when their density is 0. Older versions always use getRealMetrics. A null
                // display leaves the metrics at zero.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    realMetrics = Resources.getSystem().displayMetrics
                    if (realMetrics.density == 0f) {
                        display?.getRealMetrics(realMetrics)
                    }
                } else {
                    display?.getRealMetrics(realMetrics)
                }

                // Distance from the bottom of the screen to the bottom edge of the banner
                val heightCollapseAd = bannerHost.anchorView?.height ?: 0
                // Offset upward from the screen bottom with Gravity.BOTTOM. Example: a screen
                // height of 2400, an anchor top at 2250 and an anchor height of 150 give 0, so the
                // popup lines up with the anchor's bottom edge.
                val startHeight = realMetrics.heightPixels - location[1] - heightCollapseAd
                bannerHost.parentView?.post { showPopupAtBottom(activity, scope, bannerHost, startHeight) }
            }
        }.exceptionOrNull()?.printStackTrace()

        // Dismiss the popup right away if the parent is detached, else once it detaches
        val parentView = bannerHost.parentView
        if (parentView != null) {
            if (!parentView.isAttachedToWindow) {
                runCatching {
                    bannerHost.collapsePopup?.dismiss()
                }
            } else {
                parentView.addOnAttachStateChangeListener(
                    AttachStateListener2(parentView, scope, bannerHost)
                )
            }
        }

        val view = popupView?.findViewById<FrameLayout>(R.id.bannerAdCollapse_container)
        if (view != null) {
            view.removeAllViews()
            runCatching {
                // A wrong ad type becomes null through the as? casts. An unknown network gives
                // null, and addView(null) throws inside runCatching, which leaves the container
                // empty.
                val adView = when (loadedAd.adNetwork) {
                    AdNetwork.AD_MOB.value -> AdMobNativeViewFactory.createNativeAdView(bannerHost.context, loadedAd.loadedAd as? NativeAd, bannerHost.nativeLayout())
                    AdNetwork.AD_MANAGER.value -> ManagerNativeViewFactory.createNativeAdView(bannerHost.context, loadedAd.loadedAd as? NativeAd, bannerHost.nativeLayout())
                    AdNetwork.AD_MAX.value -> NativeAdViewFactory.createNativeAdView(bannerHost.context, loadedAd.loadedAd as? MaxNativeAd2, bannerHost.nativeLayout())
                    else -> null
                }
                view.addView(adView)
            }
        }

        // A top popup shows its bottom line and close button, and a bottom popup shows its top
        // ones.
        if (widgetDetail.collapsePosition == "top") {
            bannerHost.let { bannerHost2 ->
                popupView?.findViewById<View>(R.id.bannerAdCollapseBottom_line)?.apply {
                    visibility = View.VISIBLE
                }
                popupView?.findViewById<ImageView>(R.id.bannerAdCollapseBottom_close)?.let { closeButton ->
                    closeButton.setOnClickListener {
                        dismissPopupOnTap(bannerHost2, it)
                    }
                    // The close button is made visible 1688 ms after setup through the view's own
                    // message queue.
                    closeButton.postDelayed({
                        showViewSafely(closeButton)
                    }, 1688)
                }
            }
        } else {
            bannerHost.let { bannerHost2 ->
                popupView?.findViewById<View>(R.id.bannerAdCollapseTop_line)?.apply {
                    visibility = View.VISIBLE
                }
                popupView?.findViewById<ImageView>(R.id.bannerAdCollapseTop_close)?.let { closeButton ->
                    closeButton.setOnClickListener {
                        dismissPopupOnClick(bannerHost2, it)
                    }
                    closeButton.postDelayed({
                        showViewQuietly(closeButton)
                    }, 1688)
                }
            }
        }
    }

    companion object {
    @JvmStatic
    fun dismissPopupOnTap(host: AdController2, view: View?) {
        host.collapsePopup?.dismiss()
    }

    @JvmStatic
    fun notifyDismissed(host: AdController2, loadedAd: IKSdkBaseLoadedAd) {
        // Runs from the popup's dismiss listener and passes the ad that was in it to the host.
        host.onCollapseDismissed(loadedAd)
    }

    @JvmStatic
    fun showPopupAtLocation(
        activity: Activity,
        scope: CoroutineScope,
        host: AdController2,
        location: IntArray
    ) {
        // Checked again because the activity may finish between posting and running this callback.
        if (!activity.isDestroyed && !activity.isFinishing) {
            runCatching {
                host.collapsePopup?.showAtLocation(host.parentView, Gravity.TOP, 0, location[1])
            }
        }
    }

    @JvmStatic
    fun showPopupAtBottom(
        activity: Activity,
        scope: CoroutineScope,
        host: AdController2,
        startHeight: Int
    ) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            runCatching {
                host.collapsePopup?.showAtLocation(host.parentView, Gravity.BOTTOM, 0, startHeight)
            }
        }
    }

    @JvmStatic
    fun showViewSafely(view: ImageView) {
        runCatching {
            view.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun dismissPopupOnClick(host: AdController2, view: View?) {
        host.collapsePopup?.dismiss()
    }

    @JvmStatic
    fun showViewQuietly(view: ImageView) {
        runCatching {
            view.visibility = View.VISIBLE
        }
    }
    }
}

/*
 * initLoad fills an IKMaxAdView with the banner's id and MaxAdView and starts the view's load.
 * MaxBannerLoadedAd wraps that holder as a cache entry, copying network and format from the owner
 * and stamping the time. MaxBannerShowListener forwards a shown banner's clicks and impressions.
 * The wrapper reads id and adView in its constructor, so it must be built after initLoad;
 * otherwise it carries an empty id and a null view.
 */
package com.dortalor.sdk.ik_sdk.ads2

import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.app.AppContextHolder
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback

/**
 * A MAX banner made for one screen: [initLoad] builds its [MaxAdView] at the given size (an MREC
 * for the "mrec" format) and starts the view's load; the view shows the ad once it is on screen.
 */
class IKMaxAdView {
    var placement: String = ""
    var screenName: String = ""
    var settingListener: AdLoadCallback? = null
    /**
     * This is the owner adapter; MaxBannerLoadedAd takes its network and format from it, and uses
     * empty strings when it is null.
     */
    var ownerRef: MaxAdapter2? = null
    var adView: MaxAdView? = null
        private set
    var id: String = ""
        private set

    fun initLoad(type: String?, id: String, adSize: Pair<Int, Int>) {
        // The id is stored before the context check, so it is kept even when no context is
        // available and no view is made.
        this.id = id
        val context: Context = AppContextHolder.getContext() ?: return
        // Any type other than exactly "mrec", null included, gives a standard banner.
        val format = if (type == "mrec") MaxAdFormat.MREC else MaxAdFormat.BANNER
        val view = MaxAdView(id, format, context)
        // The size is in pixels, width first and height second, as ViewGroup.LayoutParams takes
        // it; a width of -1 means MATCH_PARENT.
        view.layoutParams = ViewGroup.LayoutParams(adSize.first, adSize.second)
        view.setExtraParameter("adaptive_banner", "true")
        // adView is set before loadAd, so a wrapper built right after initLoad has the view even
        // before MAX delivers an ad.
        adView = view
        view.loadAd()
    }
}

/** A MAX banner handed to a screen as soon as its view is made; [sizeOf] gives its size for a screen. */
class MaxBannerLoadedAd(
    val view: IKMaxAdView,
    val sizeOf: suspend (Context, String) -> Pair<Int, Int>
) : IKSdkBaseLoadedAd(view.id, view.adView, 0, 0) {
    /**
     * Network and format are empty when no owner is set. lastTimeLoaded marks when the holder was
     * wrapped, not when MAX filled the view.
     */
    init {
        adNetwork = view.ownerRef?.adNetwork ?: ""
        adFormat = view.ownerRef?.adFormat ?: ""
        lastTimeLoaded = System.currentTimeMillis()
    }
}

/** Relays a shown MAX banner's clicks and impressions to [listener] under [scriptName]. */
class MaxBannerShowListener(
    private val listener: AdEventListener2,
    private val scriptName: String,
    private val adapter: MaxAdapter2
) : AdEventListener {
    /**
     * The network name MAX reports is ignored; the adapter's own name is sent together with
     * scriptName.
     */
    override fun onAdClicked(adNetwork: String) = listener.onAdClicked(scriptName, adapter.adNetworkName)
    override fun onAdImpression(adNetwork: String) = listener.onAdImpression(scriptName, adapter.adNetworkName)
}

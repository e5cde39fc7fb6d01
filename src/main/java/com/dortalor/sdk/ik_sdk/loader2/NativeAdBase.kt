package com.dortalor.sdk.ik_sdk.loader2

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CoroutineScope

/**
 * Cache key is "<format>_<network name>", e.g. "native_" followed by the network name, so native
 * ads from different networks are cached separately.
 */
abstract class NativeAdBase(adNetwork: AdNetwork): AdLoadManager(adNetwork)  {

    init { adFormat = "native" }

    /**
     * Does nothing by default; subclasses that can show a given adapter override it.
     */
    open fun showAd(
        coroutineScope: CoroutineScope,
        screen: String,
        adObject: NativeAdAdapter,
        showAdListener: AdEventListener2
    ) {
    }
    abstract fun loadAd(
        coroutineScope: CoroutineScope,
        screen: String,
        loadAdListener: AdEventListener2
    )

    abstract fun showLoadedAd(
        loadedAd: IKSdkBaseLoadedAd,
        screen: String,
        imOption: String,
        showAdListener: AdEventListener2
    )


    override fun getCacheKey(): String {
        return "${getAdFormat()}_${getAdNetworkName()}"
    }

    override fun getAdFormat(): String {
        return super.getAdFormat()
    }
}

/*
 * Forwards a load result to the listener stored in the manager's ad cache under this callback's
 * key, then removes that entry so the listener is not kept after its outcome.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdsLoadListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class AdLoadCallback(
    private val owner: LifecycleAdManager,
    private val key: String
) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        // A missing key yields null and the result is dropped, but a stored value of another type
        // makes this cast throw.
        val listener = owner.adCache[key] as AdsLoadListener?
        listener?.onAdLoadFail(error)
        owner.adCache.remove(key)
    }

    override fun onAdLoaded() {
        val listener = owner.adCache[key] as AdsLoadListener?
        listener?.onAdLoaded()
        owner.adCache.remove(key)
    }
}

/*
 * Passes a show failure to the optional AdsListener and then clears the lifecycle manager's
 * h5AdView, even without a listener.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener

internal fun showFailCoroutine(
    listener3: AdsListener?,
    it: IKAdError,
    lifecycleManager: LifecycleAdManager
) {
    listener3?.onAdsShowFail(it)
    lifecycleManager.h5AdView = null
}

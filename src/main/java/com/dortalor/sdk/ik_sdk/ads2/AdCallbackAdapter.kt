/*
 * Turns ad events into two one-shot callbacks held in shared Ref boxes: a dismiss fires the
 * dismiss callback and a failure fires the failure callback. Every other event is ignored.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import kotlin.jvm.internal.Ref

class AdCallbackAdapter(
    private val dismissCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val failureCallback: Ref.ObjectRef<((IKAdError) -> Unit)?>
) : AdEventListener {
    
    override fun onAdShown(adNetwork: String) {}
    
    override fun onAdDismissed(adNetwork: String) {
        dismissCallback.element?.invoke()
        // Clearing the shared box makes the callback fire at most once, and the owner of the Ref
        // also sees it gone.
        dismissCallback.element = null
    }
    
    override fun onAdFailed(adNetwork: String, error: IKAdError) {
        failureCallback.element?.invoke(error)
        failureCallback.element = null
    }
    
    override fun onAdImpression(adUnit: String, data: ImpressionData?) {}
    override fun onAdClicked(adNetwork: String) {}
    override fun onImpressionData(data: ImpressionData?) {}
    override fun onAdHidden(adNetwork: String) {}
    override fun onAdCompleted(adNetwork: String) {}
}

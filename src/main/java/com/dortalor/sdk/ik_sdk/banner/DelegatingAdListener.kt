package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

/**
 * Bọc callback: forward mọi call đến callback gốc (có thể null).
 */
class DelegatingAdListener(
    val delegate: AdShowListener?
) : AdShowListener {

    /**
     * Each method does nothing when delegate is null.
     */
    override fun onAdClick() {
        delegate?.onAdClick()
    }

    override fun onAdShowFail(error: IKAdError) {
        delegate?.onAdShowFail(error)
    }

    override fun onAdShowed() {
        delegate?.onAdShowed()
    }
}

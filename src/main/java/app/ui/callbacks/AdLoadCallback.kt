package app.ui.callbacks

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError

/**
 * Ad load listener whose callbacks do nothing.
 */
class AdLoadCallback(val type: Int) : AdLoadListener {
    /**
     * Neither callback acts, so a failed load is not retried or reported here.
     */
    override fun onAdLoaded() {
    }

    override fun onAdLoadFail(error: IKAdError) {
    }
}

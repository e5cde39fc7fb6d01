/*
 * Reacts to ad display events: a failed show posts a long toast with a string resource given by
 * its raw id, and a dismissal calls DocumentUtils.primaryAd with true if that callback is set.
 */
package app.adapters

import android.content.Context
import android.widget.Toast
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import app.dialog.DocumentUtils
import com.dortalor.sdk.ik_sdk.listener.AdCallback2

class AdsShowListener(private val context: Context) : AdCallback2{
    override fun onAdsShowFail(error: IKAdError) {
        Toast.makeText(context,context.getString(2131952036),Toast.LENGTH_LONG).show()
    }

    override fun onAdsShowed() {
    }

    override fun onAdsDismiss() {
        DocumentUtils.primaryAd.let {
            if (it != null) {
                it(true)
            }
        }
    }

    override fun onAdsRewarded() {
    }

    override fun onAdsShowTimeout() {
    }
}

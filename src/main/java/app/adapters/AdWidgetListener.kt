/*
 * Shows or hides an ad widget view in response to ad show callbacks. With mode 0 a successful show
 * leaves the view as it is, and with any other mode the view is made visible. A failed show sets
 * the view to GONE for every mode, so it also takes no layout space. Clicks change nothing.
 */
package app.adapters

import android.view.View
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

internal class AdWidgetListener(
    private val adView: IkmWidgetAdView, private val mode: Int,
) : AdShowListener {

    override fun onAdShowed() {
        when (mode) {
            0 -> {}
            else -> {
                adView.visibility = View.VISIBLE
            }
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        when (mode) {
            0 -> {
                adView.visibility = View.GONE
            }

            else -> {
                adView.visibility = View.GONE
            }
        }
    }

    override fun onAdClick() {
        when (mode) {
            0 -> {

            }
            else -> {

            }
        }
    }


    private fun refresh() {

    }

    private fun release() {

    }

    private fun reset() {

    }
}

/** The language list's inline-ad listener: the same visibility toggles as the phrase list's. */
internal typealias AdsViewListener = AdWidgetListener

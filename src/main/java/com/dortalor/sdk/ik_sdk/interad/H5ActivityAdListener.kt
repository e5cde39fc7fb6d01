package com.dortalor.sdk.ik_sdk.interad

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortalor.android.sdk.activity.IKInterAdH5Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import translate.all.language.translator.cameratranslator.R

/**
 * AdShowListener for the H5 activity. Hides the loading view once shown; on failure hides the
 * text view and shows the image view.
 */
internal class H5ActivityAdListener(
    private val activity: IKInterAdH5Activity,
    private val textView: TextView?,
    private val imageView: ImageView?
) : AdShowListener {
    override fun onAdClick() {}

    /**
     * The loading view stays as it is on failure; only the text and image views swap. Any error
     * while changing visibility is swallowed.
     */
    override fun onAdShowFail(error: IKAdError) {
        try {
            textView?.visibility = View.GONE
            imageView?.visibility = View.VISIBLE
        } catch (_: Throwable) { }
    }

    override fun onAdShowed() {
        // The lookup may return null; if the layout has no loading view, nothing changes.
        val v = activity.findViewById<View?>(R.id.interAd_loadingAds)
        v?.visibility = View.GONE
    }
}

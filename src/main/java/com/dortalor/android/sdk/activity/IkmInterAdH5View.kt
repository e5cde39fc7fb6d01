/*
 * A FrameLayout that inflates the interstitial screen layout into itself when constructed, and
 * holds a countdown timer and an interstitial callback that callers set.
 */
package com.dortalor.android.sdk.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dortalor.sdk.ik_sdk.interad.InterAdCountDownTimer
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import translate.all.language.translator.cameratranslator.R

class IkmInterAdH5View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var h5Loader: InterAdCountDownTimer? = null
    var adEventCallback: InterstitialCallback? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.ikml_inter_activity, this, true)
        findViewById<View>(R.id.interAd_closeContainer)?.setOnClickListener {
        }
    }
}

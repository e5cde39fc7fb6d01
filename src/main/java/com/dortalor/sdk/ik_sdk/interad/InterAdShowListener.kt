/*
 * Reacts to show events of an interstitial in IkmInterAdActivity. Clicks are ignored, a successful
 * show hides the loading view, and a failed show marks the timer text and starts
 * InterAdShowCoroutine through DelegatingLambda.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import translate.all.language.translator.cameratranslator.R

class InterAdShowListener(
    private val activity: IkmInterAdActivity,
    private val timerText: TextView
) : AdShowListener {

    override fun onAdClick() {
    }

    override fun onAdShowed() {
        activity.findViewById<View>(R.id.interAd_loadingAds)?.visibility = View.GONE
    }

    override fun onAdShowFail(error: IKAdError) {
        timerText.text = " (X) "
        // Passing SupervisorJob() replaces the lifecycle scope's Job as parent, so this coroutine
        // is not cancelled when the activity's lifecycle ends.
        activity.lifecycleScope.launch(
            SupervisorJob(),
            block = DelegatingLambda(
                InterAdShowCoroutine(
                    activity
                )
            )
        )
    }
}

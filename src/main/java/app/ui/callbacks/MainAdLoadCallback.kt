/*
 * Handles an ad load that races a timeout driven by the given Handler. On either outcome it sets
 * the shared flag and clears the handler. It then either shows the loading interstitial or falls
 * back to the home fragment.
 */
package app.ui.callbacks

import android.os.Handler
import android.util.Log
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.dialog.showLoadingInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainAdLoadCallback(
    private val timedOut: Ref.BooleanRef,
    private val handler: Handler,
    private val activity: MainActivity
) : AdLoadListener {
    override fun onAdLoaded() {
        // Setting the shared flag tells the code holding the same Ref that the race is settled.
        timedOut.element = true
        // Passing null removes every pending callback and message on this handler, not only the
        // timeout.
        handler.removeCallbacksAndMessages(null)
        showLoadingInterstitialAd(
            activity,
            "conversationscr_click_back",
            MainAdCallback(activity, 1),
            activity.loadingInterstitialAdDialog,
            activity.lifecycle
        )
    }

    override fun onAdLoadFail(error: IKAdError) {
        timedOut.element = true
        handler.removeCallbacksAndMessages(null)
        Log.d("AdTimeout", "Ad load fail => showHomeFragment()")
        activity.showHomeFragment()
    }
}

/*
 * Listens for an ad load that races a timeout posted on a shared Handler. Either outcome marks the
 * shared flag and clears every pending message on the handler, so the timeout path does not also
 * run. A failed load goes to the home fragment, and a successful one shows the loading
 * interstitial.
 */
package app.ui.callbacks

import android.os.Handler
import android.util.Log
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.dialog.showLoadingInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainAdLoadListener2(
    private val timedOut: Ref.BooleanRef,
    private val handler: Handler,
    private val activity: MainActivity,
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        timedOut.element = true
        // Passing null removes all callbacks and messages on this handler, not just the timeout.
        handler.removeCallbacksAndMessages(null)
        Log.d("AdTimeout", "Ad load fail => showHomeFragment()")
        activity.showHomeFragment()
    }

    override fun onAdLoaded() {
        timedOut.element = true
        handler.removeCallbacksAndMessages(null)
        // MainAdCallback with kind 2 receives the interstitial's outcome.
        showLoadingInterstitialAd(activity,
            "dictionaryscr_click_back",
            MainAdCallback(activity, 2),
            activity.loadingInterstitialAdDialog,
            activity.lifecycle
        )
    }
}

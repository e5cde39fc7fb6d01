/*
 * Lets screens call the activity's showInterstitialAd extension as a plain function with the
 * activity first. Callers pass either a full AdLoadListener or a single action.
 */
package app.dialog

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/** The screens call the interstitial with the activity as first argument. */
fun showInterstitialAd(activity: Activity, nameScreen: String, callback: AdLoadListener, parentLifecycle: Lifecycle) =
    activity.showInterstitialAd(nameScreen, callback, parentLifecycle)

/** The same, with one action for when the ad is done, loaded or not. */
fun showInterstitialAd(activity: Activity, nameScreen: String, onDone: () -> Unit, parentLifecycle: Lifecycle) =
    activity.showInterstitialAd(nameScreen, object : AdLoadListener {
        // Loaded and failed both run onDone, so the screen moves on either way.
        override fun onAdLoaded() = onDone()

        override fun onAdLoadFail(error: IKAdError) = onDone()
    }, parentLifecycle)

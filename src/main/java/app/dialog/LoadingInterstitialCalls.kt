package app.dialog

import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.scope.TaggedHolder
import com.dortalor.sdk.ik_sdk.listener.AdsListener

/**
 * The loading interstitial as the screens' ad callbacks call it, with the activity named; a screen
 * that has no loading dialog yet gets a new one.
 */
fun showLoadingInterstitialAd(
    activity: Activity,
    screenName: String,
    ikAdLoadListener: AdsListener,
    adHelper: TaggedHolder?,
    lifecycle: Lifecycle
) = activity.showLoadingInterstitialAd(screenName, ikAdLoadListener, adHelper ?: TaggedHolder(activity), lifecycle)

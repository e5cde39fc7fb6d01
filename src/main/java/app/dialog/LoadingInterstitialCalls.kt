package app.dialog

import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.scope.TaggedHolder
import com.dortalor.sdk.ik_sdk.listener.AdsListener

/** The loading interstitial as the photo screens' ad callbacks call it, with the activity named. */
fun showLoadingInterstitialAd(
    activity: Activity,
    screenName: String,
    ikAdLoadListener: AdsListener,
    adHelper: TaggedHolder,
    lifecycle: Lifecycle
) = activity.showLoadingInterstitialAd(screenName, ikAdLoadListener, adHelper, lifecycle)

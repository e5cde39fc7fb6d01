/*
 * Hands the callback to IkmInterAdActivity through a static field, then starts that activity with
 * the screen name as the "screen" extra.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.app.Activity
import android.content.Intent
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

/** Opens the SDK's native interstitial screen for [screen]; [callback] hears it shown and closed. */
object InterAdLauncher {
    fun show(activity: Activity, callback: InterstitialCallback, screen: String) {
        // The callback is set before startActivity so it is already in place when the screen
        // starts.
        IkmInterAdActivity.adCallback = callback
        activity.startActivity(Intent(activity, IkmInterAdActivity::class.java).putExtra("screen", screen))
    }
}

/*
 * Delays AppOpenAdManager.handleShowFail until invoke is called, holding the activity, screen
 * name, error and optional listener until then.
 */
package com.dortalor.sdk.ik_sdk.ads7

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError

class ShowFailLambda(
    private val activity: Activity,
    private val screenName: String,
    private val error: IKAdError,
    private val callback: AdListenerDelegate?
) {
    suspend operator fun invoke() {
        AppOpenAdManager.handleShowFail(activity, screenName, error, callback)
    }
}

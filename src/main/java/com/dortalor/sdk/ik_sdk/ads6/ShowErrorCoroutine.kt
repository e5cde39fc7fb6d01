/*
 * Bundles an activity, screen, error and optional callback so that a suspending call can hand them
 * to the controller's showAdError; invoke simply delegates to execute.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

class ShowErrorCoroutine(
    private val activity: Activity,
    private val screen: String,
    private val error: IKAdError,
    private val listener: InterstitialCallback?,
) {

    suspend fun invoke() = execute()

    suspend fun execute() {
        AdController.instance.showAdError(activity, screen, error, listener)
    }
}

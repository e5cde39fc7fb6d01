/*
 * Hands ad loading for the current activity to the tracking repository and returns its result.
 */
package com.dortalor.sdk.ik_sdk.ads8

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.AdsListener

suspend fun awaitAdLoad(
    currentActivity: Activity,
    listener: AdsListener,
) = AdsTrackingRepository.load(currentActivity, listener)

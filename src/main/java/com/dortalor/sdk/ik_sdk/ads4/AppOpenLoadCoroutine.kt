/*
 * Starts an app open ad load with the given context, unit id and request; the result is delivered
 * only through the supplied AppOpenLoadCallback.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Coroutine cho load AppOpen.
 */
class AppOpenLoadCoroutine(
    val context: Context,
    val adUnitId: String,
    val adRequest: AdRequest,
    val callback: AppOpenLoadCallback
) {
    suspend operator fun invoke() {
        AppOpenAd.load(context, adUnitId, adRequest, callback)
    }
}

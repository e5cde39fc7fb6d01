/*
 * Wraps one AppOpenAd.load call with its context, ad unit, request and callback, so the load can
 * be kept and started later through invoke.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadLambda(private val context: Context, private val adUnitId: String, private val request: AdRequest, private val callback: AppOpenLoadCallback) {
    fun invoke() {
        AppOpenAd.load(context, adUnitId, request, callback)
    }
}

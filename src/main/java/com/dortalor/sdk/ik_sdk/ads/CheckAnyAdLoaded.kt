/*
 * Reports whether a placement has any production entry by trying the interstitial, then reward,
 * then widget lookups. It stops at the first non-null result, and a null repository yields false.
 */
package com.dortalor.sdk.ik_sdk.ads

import app.consent.RemoteConfigRepository

class CheckAnyAdLoaded(private val placement: String) {

    suspend fun check(): Boolean {
        if (RemoteConfigRepository.sdkLogger.mRepository?.getProdInterDetail(placement) != null) return true
        if (RemoteConfigRepository.sdkLogger.mRepository?.getProdRewardDetail(placement) != null) return true
        if (RemoteConfigRepository.sdkLogger.mRepository?.getProdWidgetDetail(placement) != null) return true
        return false
    }
}

/*
 * Gives ads shown outside any configured flow the script name their events carry.
 */
package com.dortalor.android.sdk.data.dto

/** Script names sent with ad events for ads shown outside a configured flow. */
enum class AdsScriptName(val value: String) {
    INTERSTITIAL_ADMOB_INAPP_NORMAL("interstitial_admob_inapp_normal"),
}

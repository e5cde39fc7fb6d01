/*
 * Lists the ad networks the SDK mediates, each with the lowercase name it goes by.
 */
package com.dortalor.android.sdk.data.dto

/** Ad networks the SDK mediates; [value] is the name used in the remote config and tracking. */
enum class AdNetwork(val value: String) {
    AD_MOB("admob"),
    AD_MANAGER("ad_manager"),
    AD_MAX("max"),
    AD_FAIR_BID("fairbid"),
    PLAYGAP("playgap"),
    AD_IK("ik"),
}

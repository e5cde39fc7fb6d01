/*
 * Lists the SDK's own ad failures with fixed codes and messages; IKAdError copies both, and its
 * step constructor adds text after the message.
 */
package com.dortalor.android.sdk.data.dto.sdk

/**
 * Errors the SDK itself reports (as opposed to the ad networks' own codes), each with the code and
 * message an [com.dortalor.android.sdk.data.dto.pub.IKAdError] built from it carries.
 */
enum class IKSdkErrorCode(val code: Int, val message: String) {
    /**
     * Codes run from 1001 to 1019 with none repeated, so a listener can tell each failure apart by
     * its code alone; a new entry needs a code not yet used.
     */
    NOT_VALID_ADS_TO_SHOW(1001, "Not valid ads to show"),
    READY_CURRENT_AD(1002, "An ad is already loaded"),
    USER_PREMIUM(1003, "User is premium"),
    NO_DATA_TO_LOAD_AD(1004, "No data to load ad"),
    CONTEXT_NOT_VALID(1005, "Context not valid"),
    NO_AD_FROM_SERVER(1006, "No ad from server"),
    NO_SCREEN_ID_AD(1007, "No ad config for this screen"),
    DISABLE_SHOW(1008, "Ad show is disabled"),
    AD_NETWORK_NULL(1009, "Ad network is null"),
    VIEW_GROUP_NULL(1010, "View group is null"),
    VIEW_GROUP_NOT_VISIBLE(1011, "View group is not visible"),
    UNIT_AD_NOT_VALID(1012, "Ad unit not valid"),
    SHOWING_FAIL(1013, "Showing ad failed"),
    OTHER_ADS_SHOWING(1014, "Another ad is showing"),
    SHOW_ADS_FAST(1015, "Ads shown too fast"),
    LOADING_AD_TIMEOUT(1016, "Loading ad timed out"),
    DISABLE_PRELOAD(1017, "Preload is disabled"),
    LOAD_ADS_ERROR(1018, "Load ads error"),
    NETWORK_NOT_INITIALIZED(1019, "Ad network not initialized"),
}

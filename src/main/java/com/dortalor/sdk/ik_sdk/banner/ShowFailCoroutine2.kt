/*
 * Reports a VIEW_GROUP_NOT_VISIBLE show failure to the banner's show listener, if one is set.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

class ShowFailCoroutine2(
    private val banner: AdController2
)  {

    suspend fun show() {
        banner.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE,"4"))
    }

}

package com.dortalor.android.sdk.data.dto.sdk.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The H5 ad configuration of one screen. */
@Keep
@Parcelize
data class IKSdkProdHp5Dto(
    var screenName: String? = null,
    var enable: Boolean? = null,
) : Parcelable {
    /** Which users the screen's H5 / native-after ad is for; none means every user. */
    @kotlinx.parcelize.IgnoredOnParcel
    var condition: IKSdkConditionDto? = null
}

/*
 * Wraps a loaded ad and its priority data as an AdWrapper tagged with the "native" type.
 */
package app.widgets

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.banner.AdWrapper

class NativeAdAdapter(ad: IKSdkBaseLoadedAd, dto: SDKAdPriorityDto) : AdWrapper(ad, dto, "native")

package app.widgets

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.banner.h3

/**
 * Fixes the format argument to "native"; ad and priority pass straight through.
 */
class NativeAdAdapter(ad: IKSdkBaseLoadedAd, dto: SDKAdPriorityDto) : h3(ad, dto, "native")

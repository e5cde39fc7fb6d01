/*
 * Wraps the purchase check for one IAP package as a coroutine block returning the
 * IKUtils.isProductIAPAsync result.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.android.sdk.utils.IKUtils
import kotlinx.coroutines.CoroutineScope

internal fun iapPackageCheckLambda(packageDto: SdkIapPackageDto): suspend CoroutineScope.() -> Any? {
    return { IKUtils.isProductIAPAsync(packageDto) }
}

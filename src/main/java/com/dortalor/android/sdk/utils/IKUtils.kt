/*
 * Answers the app's questions from the SDK's cached purchases, the device maker and the
 * notification setting, and closes an open collapsible banner. Purchase answers are only as fresh
 * as IapPackageManager's cache.
 */
package com.dortalor.android.sdk.utils

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.sdk.ik_sdk.banner.AdController2
import com.dortalor.sdk.ik_sdk.billing.IapPackageManager

/** What the app asks the SDK about the user and the device. */
object IKUtils {
    /**
     * Matched against the whole lowercased maker name, never a part of it.
     */
    private val chineseBrands = setOf("xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "realme", "oneplus", "meizu")

    /** True once the user owns a product (a subscription or an in-app purchase). */
    @JvmStatic
    fun isUserIAPAvailable(): Boolean = IapPackageManager.cachedPackages.second.isNotEmpty()

    /** True when the user owns [packageDto]'s product. */
    @JvmStatic
    suspend fun isProductIAPAsync(packageDto: SdkIapPackageDto): Boolean =
        IapPackageManager.cachedPackages.second.any { it.productId == packageDto.productId }

    /** Closes the collapsible banner left open on the previous screen. */
    @JvmStatic
    fun closeOldCollapse() {
        AdController2.closeOpenCollapse()
    }

    /**
     * A Build.MANUFACTURER of "Xiaomi" becomes "xiaomi" and matches; "Samsung" does not.
     */
    @JvmStatic
    fun isChineseDevice(): Boolean = Build.MANUFACTURER.lowercase() in chineseBrands

    /**
     * Returns false when the user has turned off notifications for the app.
     */
    @JvmStatic
    fun isNotificationPermissionGranted(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}

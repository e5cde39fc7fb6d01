package com.dortalor.sdk.ik_sdk.notification

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.dortalor.android.sdk.core.fcm.IkmCoreFMService

/**
 * Shrinks [image] through the service and sets the result as the large icon
 * of [builder]. Returns the builder, or `null` when shrinking gives no bitmap.
 */
internal class LargeIconLoader(
    val service: IkmCoreFMService,
    val image: Bitmap,
    val builder: NotificationCompat.Builder
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = load()

    fun load(): NotificationCompat.Builder? {
        // 80 * 1024 = 81920, a far smaller limit than the big picture's 1024000.
        val bitmap = service.shrinkBitmap(image, 80 * 1024)
        // When shrinking fails the builder is not touched.
        return if (bitmap != null) {
            builder.setLargeIcon(bitmap)
            builder
        } else null
    }
}

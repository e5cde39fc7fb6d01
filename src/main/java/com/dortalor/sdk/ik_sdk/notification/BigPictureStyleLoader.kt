package com.dortalor.sdk.ik_sdk.notification

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.dortalor.android.sdk.core.fcm.IkmCoreFMService

/**
 * Shrinks [image] through the service and, when a bitmap comes back, sets it
 * as the big picture of a `NotificationCompat.BigPictureStyle` on [builder].
 * Returns the builder, or `null` when shrinking gives no bitmap.
 */
internal class BigPictureStyleLoader(
    val service: IkmCoreFMService,
    val image: Bitmap,
    val builder: NotificationCompat.Builder
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = load()

    fun load(): NotificationCompat.Builder? {
        // Limit argument is 1024000, larger than the 80 * 1024 used for the large icon.
        val bitmap = service.shrinkBitmap(image, 1024000)

        // On null the builder is left without a style, and callers must handle the null.
        if (bitmap == null) return null
        val bmpNotiStyle = NotificationCompat.BigPictureStyle()
        bmpNotiStyle.bigPicture(bitmap)
        builder.setStyle(bmpNotiStyle)
        return builder
    }
}

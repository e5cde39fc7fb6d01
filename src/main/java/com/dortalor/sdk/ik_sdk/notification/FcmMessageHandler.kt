/*
 * Handles one incoming FCM intent. It logs receipt, converts the extras to a map on a background
 * dispatcher, and picks the Activity that a tap should open. It then either passes the intent back
 * to the service's default handling, or cancels earlier FCM notifications and posts a new one.
 * When the payload has an image, Glide loads it first. Every tracking call swallows its own errors
 * so the flow continues, and each resolved Activity class is also stored in
 * FcmNotificationHelper.activityClass.
 */
package com.dortalor.sdk.ik_sdk.notification

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.bumptech.glide.Glide
import com.dortalor.android.sdk.core.fcm.IkmCoreFMService
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Xử lý logic khi nhận FCM message.
 */
internal class FcmMessageHandler(
    private val intent: Intent,
    private val service: IkmCoreFMService
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the handler be passed wherever a suspend (CoroutineScope) -> Unit is expected; it
     * simply delegates to handle.
     */
    override suspend fun invoke(scope: CoroutineScope) = handle(scope)

    suspend fun handle(scope: CoroutineScope) {
        try {
            AdTracker.trackEvent("ik_feature_fcm_track", false, Pair("action", "track"), Pair("status", "receiving"))
        } catch (_: Throwable) {}

        // Without extras there is nothing to read, so no further tracking or display happens.
        val extras: Bundle = intent.extras ?: return
        // A mapping failure leaves data null, which later forces the default handling path.
        val data = try {
            withContext(Dispatchers.Default) { FcmPayloadMapper.toMap(extras) }
        } catch (_: Exception) { null }
        try {
            val notifySendId = data?.get("notify_send_id") ?: ""
            AdTracker.trackEvent(
                "ik_feature_fcm_track", false,
                Pair("action", "track"), Pair("status", "receive"), Pair("notify_send_id", notifySendId)
            )
        } catch (_: Throwable) {}

        // Xác định Activity được mở khi bấm vào thông báo
        val finalPendingIntent: Intent? = withContext(Dispatchers.IO) {
            try {
                val dataMap = data ?: return@withContext null
                val title = dataMap["ik_hp_ntf_title"]
                // Only payloads with a non-blank title get a custom notification; returning null
                // here routes the message to default handling.
                if (title.isNullOrBlank()) return@withContext null

                // The target is tried in this order: the service's target class, then the class
                // named by the stored "splash_name_shf" value, then the app's launch intent.
                val tClass = service.getTargetClass()
                if (tClass != null) {
                    FcmNotificationHelper.activityClass = tClass
                    return@withContext Intent(service, tClass)
                } else {
                    try {
                        val splashName = withContext(Dispatchers.IO) { PrefValueLoader("splash_name_shf") }
                        val activityClass = Class.forName(splashName)
                        FcmNotificationHelper.activityClass = activityClass
                        return@withContext Intent(service, activityClass)
                    } catch (_: Exception) {
                        // When the launch intent or its component is missing, Class.forName fails
                        // silently and activityClass keeps its previous value, while a null intent
                        // still triggers default handling.
                        val launchIntent = service.packageManager.getLaunchIntentForPackage(service.packageName)
                        try {
                            FcmNotificationHelper.activityClass = Class.forName(launchIntent?.component?.className ?: "")
                        } catch (_: Throwable) {}
                        return@withContext launchIntent
                    }
                }
            } catch (_: Exception) { null }
        }

        // Default path: copies feature, data_value and notify_send_id into the intent under the
        // names shown, hands it to the service's superclass handling, then logs the "normal" event
        // asynchronously in the given scope.
        if (finalPendingIntent == null || data == null) {
            val nsId = data?.get("notify_send_id")?.toString() ?: ""
            try {
                intent.putExtra("ik_notify_feature", extras.getString("feature", ""))
                intent.putExtra("ik_data_value", extras.getString("data_value", ""))
                // Prefers the mapped notify_send_id and falls back to the raw extra when the
                // mapped one is blank.
                intent.putExtra("notify_send_id", if (nsId.isNotBlank()) nsId else extras.getString("notify_send_id", ""))
            } catch (_: Throwable) {}
            service.superHandleIntent(intent)
            scope.launch {
                try {
                    val nsId = data?.get("notify_send_id")?.toString() ?: ""
                    AnalyticsLogger.logEvent(
                        "ik_feature_fcm_track",
                        Pair("action", "track"), Pair("status", "normal"), Pair("notify_send_id", nsId)
                    )
                } catch (_: Throwable) {}
            }
            return
        }

        // Huỷ các thông báo FCM cũ đang hiển thị
        val notificationManager = service.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Cancels any notification on channel "fcm_channel_id" (channel ids exist only from API
        // 26) or any notification whose tag contains "FCM-Notification" in any casing, so the new
        // notification replaces older ones.
        notificationManager?.activeNotifications?.forEach { notification ->
            try {
                val tag = notification?.tag
                val id = notification?.id
                val notif = notification?.notification
                if (id == null) return@forEach
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    notif?.channelId == "fcm_channel_id") {
                    try {
                        notificationManager.cancel(tag, id)
                    } catch (e: Exception) { e.printStackTrace() }
                }
                if (tag == null) return@forEach
                if (tag.contains("FCM-Notification") || tag.lowercase().contains("fcm-notification"))
                    notificationManager.cancel(tag, id)
            } catch (e: Exception) { e.printStackTrace() }
        }

        // With an image URL, Glide fetches a bitmap with a 3000 ms timeout and ImageLoadTarget
        // posts the notification after the load ends. Without one, the notification is posted
        // immediately without an image.
        val imageUrl = data["ik_hp_ntf_image"]
        if (!imageUrl.isNullOrBlank()) {
            Glide.with(service)
                .asBitmap()
                .load(imageUrl)
                .timeout(3000)
                .into(ImageLoadTarget(service, data, extras, finalPendingIntent))
        } else {
            IkmCoreFMService.showNotification(service, data, null, extras, finalPendingIntent)
        }

        // Fires right after display is started, so with an image this event can precede the
        // notification itself.
        try {
            val nsIdFinal = data["notify_send_id"]?.toString() ?: ""
            AdTracker.trackEvent(
                "ik_feature_fcm_track", false,
                Pair("action", "track"), Pair("status", "active"), Pair("notify_send_id", nsIdFinal)
            )
        } catch (_: Throwable) {}
    }
}

/*
 * Receives Firebase Cloud Messaging intents, then builds and posts the resulting notification.
 * handleIntent replaces the base handling: each intent is wrapped in an FcmMessageHandler and run
 * on the shared IO scope, while superHandleIntent keeps a way back to FirebaseMessagingService's
 * own handling. Posting goes through the companion showNotification, which calls the private
 * builder. That builder fills the tap intent, loads an optional bitmap into the big-picture and
 * large-icon slots in parallel, and creates the channel on Android O and later. It then posts on
 * the main thread and records the time and an analytics event.
 */
package com.dortalor.android.sdk.core.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import com.dortalor.sdk.ik_sdk.notification.BigPictureStyleLoader
import com.dortalor.sdk.ik_sdk.notification.FcmMessageHandler
import com.dortalor.sdk.ik_sdk.notification.LargeIconLoader
import com.dortalor.sdk.ik_sdk.notification.NotificationPoster
import com.dortalor.sdk.ik_sdk.startup.awaitAllLambda
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.sqrt

open class IkmCoreFMService : FirebaseMessagingService() {
    /**
     * Shared by every launched message handler, so their work runs on the IO dispatcher's thread
     * pool.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    open fun superHandleIntent(intent: Intent) {
        super.handleIntent(intent)
    }

    /**
     * Declared final so subclasses cannot skip the coroutine path, though they can still reach the
     * base behaviour through superHandleIntent.
     */
    final override fun handleIntent(intent: Intent) {
        val handler = FcmMessageHandler(intent, this)
        // The SupervisorJob in the context becomes this coroutine's parent, so a failing handler
        // does not cancel the scope's own job or other handlers. The call returns at once without
        // waiting for the handler.
        scope.launch(SupervisorJob(), block = DelegatingLambda(handler))
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun getTargetClass(): Class<*>? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AnalyticsLogger.logToken(token)
    }

    /**
     * Shrinks the given bitmap to a specified maximum byte size, keeping each side at least 24 pixels.
     *
     * Parameters:
     *   `bitmap`: The Bitmap to be shrunk.
     *   `maxByteSize`: The maximum allowed size of the bitmap in bytes.
     *
     * Returns:
     *   A new, shrunk Bitmap if the original's size is larger than `maxByteSize`.
     *   The original bitmap if its size is less than or equal to `maxByteSize`.
     *   Returns `null` if an error occurs during the process.
     */
    fun shrinkBitmap(bitmap: Bitmap, maxByteSize: Int): Bitmap? {
        // Any exception from measuring or scaling is caught, and the caller gets null instead.
        return runCatching {
            var scaledBitmap = bitmap
            if (scaledBitmap.byteCount > maxByteSize) {
                // Byte count grows with area, so the side ratio is the square root of the byte
                // ratio. A 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes, and a budget of
                // 1,000,000 gives sqrt(0.25) = 0.5, so the result is 500x500, exactly 1,000,000
                // bytes.
                val scaleFactor = sqrt(maxByteSize / scaledBitmap.byteCount.toDouble())
                // The floor applies to each side on its own, so a 100x10 bitmap scaled by 0.5
                // becomes 50x24 rather than 50x5, and thin images lose their aspect ratio.
                val newWidth = (scaledBitmap.width * scaleFactor).toInt().coerceAtLeast(24)
                val newHeight = (scaledBitmap.height * scaleFactor).toInt().coerceAtLeast(24)

                var resizedBitmap = Bitmap.createScaledBitmap(scaledBitmap, newWidth, newHeight, true)
                scaledBitmap = resizedBitmap
            }
            scaledBitmap
        }.getOrNull()
    }

    private suspend fun showNotification(
        messageData: Map<String, String>,
        bitmap: Bitmap?,
        defaultData: Bundle,
        notificationIntent: Intent
    ) {
        // Every step sits inside runCatching, so a failure anywhere drops the notification instead
        // of crashing the service.
        runCatching {
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP reuses
            // an existing instance of the target activity instead of stacking another.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            notificationIntent.putExtra("ik_hp_ntf_from", "ik_feature_fcm")
            notificationIntent.putExtra("ik_sdk_action", "ik_sdk_action")
            notificationIntent.putExtra("ik_notify_feature", messageData["feature"])
            // An absent data_value key becomes an empty string rather than null.
            notificationIntent.putExtra("ik_data_value", defaultData.getString("data_value", ""))
            notificationIntent.putExtra("notify_send_id", messageData["notify_send_id"])

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The same constant serves as the PendingIntent request code, the notification id and,
            // as a string, the channel id, so each new message replaces the previous one instead
            // of stacking.
            val inputCode = 899896
            val stringMsgId = inputCode.toString()
            // FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with this
            // request code, so a tap delivers the newest message's data. FLAG_IMMUTABLE is
            // required on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                this,
                inputCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Removes any notification already shown under this id before the new one is built.
            notificationManager.cancel(inputCode)

            val iconResId = FcmNotificationHelper.getNotificationIconResId(
                NotificationParams(defaultData),
                this
            )
            // Title and text fall back to a fixed label when the message omits them.
            val builder =
                NotificationCompat.Builder(this, stringMsgId)
                    .setSmallIcon(iconResId)
                    .setContentTitle(
                        messageData["ik_hp_ntf_title"] ?: "Notify Application"
                    )
                    .setContentText(
                        messageData["ik_hp_ntf_des"] ?: "Notify Application"
                    )
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(NotificationCompat.BigTextStyle())

            // Load the big picture and the large icon in parallel
            bitmap?.takeIf { !it.isRecycled }?.let { safeBitmap ->
                coroutineScope(
                    awaitAllLambda(
                        arrayOf(
                            BigPictureStyleLoader(this, safeBitmap, builder),
                            LargeIconLoader(this, safeBitmap, builder)
                        )
                    )
                )
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_MAX allows heads-up display, while vibration, lights and sound are
                // all turned off. Before Android O the builder's priority plays this role instead.
                val channel = NotificationChannel(stringMsgId, stringMsgId, NotificationManager.IMPORTANCE_MAX)
                channel.enableVibration(false)
                channel.enableLights(false)
                channel.setSound(null, null)
                notificationManager.createNotificationChannel(channel)
            }

            val notification = builder.build()
            // The builder is built only after both bitmap loaders have finished.
            // NotificationPoster is the block run on the main dispatcher to hand it to the
            // manager.
            withContext(Dispatchers.Main, NotificationPoster(notificationManager, notification))

            val currentTimeMillis = System.currentTimeMillis()
            // Stores the posting time under the key h_f_l_t only after the post has completed.
            withContext(Dispatchers.IO) { CacheTimeWriter("h_f_l_t", currentTimeMillis) }

            // The inner runCatching keeps a logging failure local. A missing send id or sent time
            // is logged as an empty string.
            runCatching {
                AnalyticsLogger.logEvent(
                    "ik_feature_fcm_track",
                    false,
                    "action" to "track",
                    "status" to "sent",
                    "notify_send_id" to (messageData["notify_send_id"].orEmpty()),
                    "sent_time" to (messageData["sent_time"].orEmpty())
                )
            }
        }
    }

    companion object {
        const val defaultFlag = 0

        /** Shows the notification of an FCM message on [service]; without its data nothing is shown. */
        suspend fun showNotification(
            service: IkmCoreFMService,
            messageData: Map<String, String>?,
            bitmap: Bitmap?,
            defaultData: Bundle,
            notificationIntent: Intent
        ) {
            // Gives code outside the class a route to the private instance method.
            if (messageData != null) service.showNotification(messageData, bitmap, defaultData, notificationIntent)
        }
    }

}

package com.dortalor.sdk.ik_sdk.notification

import android.app.Notification
import android.app.NotificationManager
import kotlinx.coroutines.CoroutineScope

/**
 * Thin wrapper around `NotificationManager.notify(...)` that posts
 * [notification] under a fixed id.
 */
internal class NotificationPoster(
    val notificationManager: NotificationManager,
    val notification: Notification
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = post()

    /**
     * With a fixed id and no tag, each post replaces the previously posted notification.
     */
    fun post() = notificationManager.notify(899896, notification)
}

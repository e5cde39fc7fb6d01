/*
 * Glide target that posts the FCM notification once the bitmap load settles. On success the
 * notification carries the bitmap; on failure it is posted without an image. Each post runs in
 * service.scope.
 */
package com.dortalor.sdk.ik_sdk.notification

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dortalor.android.sdk.core.fcm.IkmCoreFMService
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ImageLoadTarget(
    private val service: IkmCoreFMService,
    private val data: Map<String, String>?,
    private val extras: Bundle,
    private val intent: Intent
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Passing a new SupervisorJob replaces the scope's Job, so cancelling service.scope does
        // not cancel this coroutine.
        service.scope.launch(SupervisorJob()) { IkmCoreFMService.showNotification(service, data, resource, extras, intent) }
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        service.scope.launch(SupervisorJob()) { IkmCoreFMService.showNotification(service, data, null, extras, intent) }
    }
    /**
     * Nothing keeps the bitmap after posting, so clearing needs no cleanup.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}

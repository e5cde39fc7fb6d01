/*
 * Fills the side-lock screen from remote config and reports three results back through the shared
 * Ref holders: the feature string, the activity class to open and whether to wait for unlock.
 * Every loading task runs on Dispatchers.Default, while views are set in the caller's context
 * after each withContext returns. Config reads, the class lookup and image loads are wrapped in
 * runCatching, so their failures leave an empty feature, the fallback class or an unset image.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.dortalor.android.sdk.activity.IkmASideLock
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.R

internal class SideLockContentBinder(
    private val featureRef: Ref.ObjectRef<String>,
    private val sideLock: IkmASideLock,
    private val classRef: Ref.ObjectRef<Class<*>>,
    private val waitUnlockRef: Ref.BooleanRef,
) {
    /**
     * Each Ref is written during bind and waitUnlockRef only at its end, so their values are
     * complete only after bind returns.
     */
    suspend fun bind() {
        val remoteConfig =
            withContext(Dispatchers.Default) {
                LoadRemoteConfigTask(sideLock)
            }
        // A missing config, a non-string value or a thrown exception all yield an empty feature
        // string.
        val row =
            runCatching { remoteConfig?.get("feature") as? String }
                .getOrElse { null }
                ?: ""
        featureRef.element = row

        val dr =
            withContext(Dispatchers.Default) {
                LoadIconTask(sideLock)
            }
        runCatching {
            val iconView = sideLock.findViewById<ImageView>(R.id.ikAsIcon)
            Glide
                .with(sideLock)
                .load(dr)
                .transform(CircleCrop())
                .downsample(DownsampleStrategy.AT_MOST)
                .into(iconView)
        }
        // A missing extra gives an empty name, which Class.forName rejects, so the fallback below
        // applies.
        val className =
            (sideLock.intent?.getStringExtra(SDKDataHolder.FFun.targetClassExtraKey()) ?: "")
        // A thrown lookup is swallowed and leaves classRef's previous value, so the null check
        // below falls back only if that value was null.
        runCatching {
            classRef.element = Class.forName(className)
        }
        // Fall back to the default class when the intent names none that can be loaded
        if (classRef.element == null) {
            classRef.element = FcmNotificationHelper.activityClass
        }

        sideLock.findViewById<TextView>(R.id.ikAsTitle)?.apply {
            val t =
                withContext(Dispatchers.Default) {
                    LoadTitleTask(remoteConfig)
                }
            this.text = t ?: ""
        }
        sideLock.findViewById<TextView>(R.id.ikAsDescription)?.apply {
            val t =
                withContext(Dispatchers.Default) {
                    LoadDescriptionTask(remoteConfig)
                }
            this.text = t ?: ""
        }
        val imageView = sideLock.findViewById<ImageView>(R.id.ikAsImage)
        val imgUrl =
            withContext(Dispatchers.Default) {
                LoadImageUrlTask(remoteConfig)
            } ?: ""
        // A blank or missing URL shows the bundled default image instead.
        if (imgUrl.isBlank()) {
            runCatching {
                Glide
                    .with(sideLock)
                    .load(R.drawable.img_ikm_nf_default)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .into(imageView)
            }
        } else {
            runCatching {
                Glide
                    .with(sideLock)
                    .asDrawable()
                    .load(imgUrl)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .into(imageView)
            }
        }
        sideLock.findViewById<TextView>(R.id.ikAsTvAction)?.apply {
            val actionText =
                withContext(Dispatchers.Default) {
                    LoadActionTextTask(remoteConfig)
                } ?: ""
            // Blank action text falls back to the label Open.
            this.text = actionText.ifBlank { "Open" }
        }
        // Only the exact string yes enables waiting; missing, non-string or other values give
        // false.
        waitUnlockRef.element = runCatching { remoteConfig?.get("wait_unlock") as? String }.getOrNull() == "yes"
    }
}

package com.dortalor.sdk.ik_sdk.startup

import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.NotificationParams
import com.dortalor.android.sdk.core.fcm.IkmCoreFMService
import translate.all.language.translator.cameratranslator.R

/**
 * Process-wide state shared by the lifecycle tracker and the FCM service.
 */
object FcmNotificationHelper {
    /** Enables feature usage tracking once an FCM deep link opens an Activity. */
    var featureEnabled: Boolean = false
        /**
         * Writes go through setFeatureEnabled, so turning the feature off also cancels a pending
         * timeout.
         */
        private set

    /** Class of the Activity launched from the FCM notification. */
    @JvmField
    var activityClass: Class<*>? = null

    /** Last time a notify event was emitted to avoid spamming. */
    @JvmField
    var lastNotifyTime: Long = 0L

    val mainHandler: Handler? by lazy { createMainHandler() }

    val timeoutRunnable = Runnable { disableFeature() }

    /**
     * 5 * 60 * 1000 = 300,000 ms.
     */
    val timeoutMillis: Long = 5 * 60 * 1000L // 5 minutes

    fun setFeatureEnabled(enabled: Boolean) {
        if (!enabled) {
            // Enabling never schedules the timeout; only scheduleResetTimeout does that.
            mainHandler?.removeCallbacks(timeoutRunnable)
        }
        featureEnabled = enabled
        StartupLogger.logDebugTagged("FeatureFcm") { describeSetState() }
    }

    /** Whether the app was opened from a notification lately (its interstitials load first). */
    fun isFeatureEnabled(): Boolean = featureEnabled

    fun disableFeature() {
        setFeatureEnabled(false)
    }

    fun scheduleResetTimeout() {
        StartupLogger.logDebugTagged("FeatureFcm") { describeCallbackState() }
        // The old runnable is removed before posting, so only one timeout is pending and each call
        // restarts the full five minutes.
        mainHandler?.removeCallbacks(timeoutRunnable)
        mainHandler?.postDelayed(timeoutRunnable, timeoutMillis)
    }

    fun describeSetState(): String = "setValue ff=$featureEnabled"
    fun describeCallbackState(): String = "callCallback ff=$featureEnabled"

    fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

    /**
     * Resolves a safe small-icon resource for FCM notifications.
     *
     * Prefers a drawable named explicitly in the payload or manifest, then falls back to the
     * app icon, ensuring the result is not adaptive on affected API levels.
     */
    fun getNotificationIconResId(
        params: NotificationParams,
        appContext: IkmCoreFMService,
    ): Int {
        val safeDefault = R.drawable.baseline_notifications_24
        // API 24 and below always get the bundled default, and no lookup is done.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return safeDefault

        return try {
            val resources = appContext.resources
            val packageName = appContext.packageName

            fun Int.isRenderable(): Boolean = safeToApply(resources, this)

            // 1) Custom icon name from payload
            val iconFromPayload = params.getString("gcm.n.icon")
            if (!iconFromPayload.isNullOrBlank()) {
                // getIdentifier returns 0 for an unknown name, so every lookup is checked against
                // 0.
                val drawableId = resources.getIdentifier(iconFromPayload, "drawable", packageName)
                if (drawableId != 0 && drawableId.isRenderable()) return drawableId

                val mipmapId = resources.getIdentifier(iconFromPayload, "mipmap", packageName)
                if (mipmapId != 0 && mipmapId.isRenderable()) return mipmapId
            }

            // 2) Metadata icon, then app icon
            val appInfo = runCatching {
                // API 33 and up need the ApplicationInfoFlags overload.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                } else {
                    PackageManager.GET_META_DATA
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.packageManager.getApplicationInfo(appContext.packageName, flags as PackageManager.ApplicationInfoFlags)
                } else {
                    @Suppress("DEPRECATION")
                    appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                }
            }.getOrNull()
            // When metadata is missing or the lookup failed, getInt returns 0 and the app icon is
            // tried next.
            val bundle = appInfo?.metaData ?: Bundle.EMPTY
            val metaIcon = bundle.getInt("com.google.firebase.messaging.default_notification_icon", 0)
                .takeIf { it != 0 && it.isRenderable() }
                ?: appInfo?.icon

            // The app icon is checked too; a 0 id or an adaptive icon on API 26 ends at
            // safeDefault.
            return metaIcon?.takeIf { it != 0 && it.isRenderable() } ?: safeDefault
        } catch (_: Throwable) {
            safeDefault
        }
    }

    // On API 26 adaptive icons are not accepted as notification icons
    fun safeToApply(resources: Resources, id: Int): Boolean {
        // Only API 26 is checked; every other level accepts any id.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return true
        return try {
            @Suppress("DEPRECATION")
            val drawable = resources.getDrawable(id, null)
            drawable !is AdaptiveIconDrawable
        } catch (_: Resources.NotFoundException) {
            // A resource that cannot be loaded counts as not renderable.
            false
        }
    }
}

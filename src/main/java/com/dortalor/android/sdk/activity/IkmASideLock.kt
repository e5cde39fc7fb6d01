package com.dortalor.android.sdk.activity

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextClock
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dortalor.android.sdk.core.SDKDataHolder.FFun
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import translate.all.language.translator.cameratranslator.R

/**
 * Shown over the lock screen from a notification. Taps open the app's own launcher activity.
 */
class IkmASideLock : AppCompatActivity() {

    @JvmField
    var notifySendId = ""

    /**
     * Starts the target, logs the click, then finishes. Any failure is swallowed and this screen
     * stays open.
     */
    private fun openTargetActivity(activityCls: Class<*>, extraNotify: String?) {
        try {
            val intent = Intent(this, activityCls).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("ik_hp_ntf_from", "ik_feature_fcm")
                putExtra("ik_sdk_action", "ik_sdk_action")
                putExtra("ik_notify_feature", extraNotify)
                putExtra("notify_send_id", notifySendId)
            }
            startActivity(intent)
            logEvent(
                "ik_feature_fcm_track",
                "action" to "track_mid",
                "status" to "clicked",
                "notify_send_id" to notifySendId
            )
            finish()
        } catch (_: Throwable) {
        }
    }

    /**
     * The wait is logged before anything else. When the device is locked, the target opens only
     * after the user dismisses the keyguard. Below API 26 while locked, nothing opens. Any
     * exception opens the target directly.
     */
    fun waitUnlockThenOpen(activityCls: Class<*>, extraNotify: String?) {
        try {
            logEvent(
                "ik_feature_fcm_track",
                "action" to "track_mid",
                "status" to "click_wait_unlock",
                "notify_send_id" to notifySendId
            )
        } catch (_: Throwable) {
        }

        try {
            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (km.isKeyguardLocked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    km.requestDismissKeyguard(this, object :
                        KeyguardManager.KeyguardDismissCallback() {
                        override fun onDismissSucceeded() {
                            openTargetActivity(activityCls, extraNotify)
                        }
                    })
                }
            } else {
                openTargetActivity(activityCls, extraNotify)
            }
        } catch (_: Throwable) {
            // fallback luôn open nếu có lỗi
            openTargetActivity(activityCls, extraNotify)
        }
    }

    /**
     * Unlike waitUnlockThenOpen, this starts the target at once and then asks for keyguard
     * dismissal without waiting. finish() runs on every path.
     */
    fun launchFeatureAndDismiss(activityCls: Class<*>, extraNotify: String?) {
        try {
            try {
                val intent = Intent(this, activityCls).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("ik_hp_ntf_from", "ik_feature_fcm")
                    putExtra("ik_sdk_action", "ik_sdk_action")
                    putExtra("ik_notify_feature", extraNotify)
                    putExtra("notify_send_id", notifySendId)
                }
                startActivity(intent)
                logEvent(
                    "ik_feature_fcm_track",
                    "action" to "track_mid",
                    "status" to "clicked",
                    "notify_send_id" to notifySendId
                )
                // Nếu máy đang từ màn khóa thì yêu cầu dismiss lock
                try {
                    val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (km.isKeyguardLocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        km.requestDismissKeyguard(this, null)
                    }
                } catch (_: Throwable) {
                }
            } catch (_: Throwable) {
            }
            finish()
        } catch (_: Throwable) {
            finish()
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show over the lock screen and wake the display
        window.apply {
            // These window flags must be set before the content appears so the screen can show
            // over the keyguard and wake the display.
            addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
            statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.ikm_at_nf_lock)

        // Filled by the coroutine below. It stays null when no launcher activity resolves, and
        // taps then only finish.
        var pendingFeatureMappedAlways: Class<*>? = null
        notifySendId = intent.getStringExtra("notify_send_id") ?: ""
        logEvent(
            "ik_feature_fcm_track",
            "action" to "track_mid",
            "status" to "showed",
            "notify_send_id" to notifySendId
        )

        // Clock and date failures are ignored so the click handlers below are still wired.
        try {
            // Time
            val textClock: TextClock = findViewById(R.id.textClock)
            textClock.format12Hour = null
            //Date
            val tvDateTime: TextView = findViewById(R.id.tvDateTime)
            // Short day name, full month name and day number, in the default locale.
            val dateFormat = SimpleDateFormat("EEE, MMMM d")
            tvDateTime.text = dateFormat.format(Date())
        } catch (_: Throwable) {
        }

        // transIsOpen
        val transIsOpen =
            FFun.parseFlag(intent.getStringExtra(FFun.FtransIsOpen()), true)
        if (transIsOpen) {
            findViewById<View?>(R.id.ikAsTransContainer)?.visibility = View.VISIBLE
        } else {
            findViewById<View?>(R.id.ikAsTransContainer)?.visibility = View.GONE
        }

        var errorOccur = false
        var featureCurrent: String? = ""
        lifecycleScope.launch {
            try {
                // The target is this app's launcher activity. The name is null when the package
                // has no launch intent.
                val launcherName =
                    packageManager.getLaunchIntentForPackage(packageName)?.component?.className
                if (launcherName != null) {
                    pendingFeatureMappedAlways = Class.forName(launcherName)
                    featureCurrent = launcherName
                }
            } catch (_: Throwable) {
                errorOccur = true
            }
        }

        // Any exception while parsing falls back to true.
        val linkAlways = runCatching {
            FFun.parseFlag(intent.getStringExtra(FFun.FlinkFeatureAlways()), true)
        }.getOrNull() ?: true

        // The content area always opens at once, without waiting for unlock.
        findViewById<View>(R.id.ikAsContainerContent)?.setOnClickListener {
            val pendingFeature = pendingFeatureMappedAlways
            if (errorOccur || pendingFeature == null) {
                finish()
            } else {
                launchFeatureAndDismiss(pendingFeature, featureCurrent)
            }
        }

        // The close button follows linkAlways, while the full-screen area below follows
        // transIsOpen.
        findViewById<View>(R.id.ikAsClose)?.setOnClickListener {
            val pendingFeature = pendingFeatureMappedAlways
            if (errorOccur || pendingFeature == null) {
                finish()
            } else if (linkAlways) {
                waitUnlockThenOpen(pendingFeature, featureCurrent)
            } else {
                launchFeatureAndDismiss(pendingFeature, featureCurrent)
            }
        }
        findViewById<View>(R.id.ikAsFullScreenContainer)?.setOnClickListener {
            val pendingFeature = pendingFeatureMappedAlways
            if (errorOccur || pendingFeature == null) {
                finish()
            } else if (transIsOpen) {
                waitUnlockThenOpen(pendingFeature, featureCurrent)
            } else {
                launchFeatureAndDismiss(pendingFeature, featureCurrent)
            }
        }
    }

    /** The click listeners' names: open the target after unlock ([l]) or at once ([k]). */
    fun l(activityCls: Class<*>, extraNotify: String?) = waitUnlockThenOpen(activityCls, extraNotify)
    fun k(activityCls: Class<*>, extraNotify: String?) = launchFeatureAndDismiss(activityCls, extraNotify)

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}

package com.dortalor.android.sdk.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.interad.InterAdCountDown
import com.dortalor.sdk.ik_sdk.interad.NativeInterAdLoader
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

/**
 * Full-screen interstitial host. The caller sets the static adCallback before starting it; back is
 * ignored until the close button is tapped.
 */
class IkmInterAdActivity : AppCompatActivity() {
    var countDownTimer: InterAdCountDown? = null
    private var backBtnDisabled: Boolean = true
    private var isDismissed: Boolean = false

    /** Back and the close button's state, as the screen's steps name them. */
    var backBlocked: Boolean
        get() = backBtnDisabled
        set(value) {
            backBtnDisabled = value
        }
    var dismissed: Boolean
        get() = isDismissed
        set(value) {
            isDismissed = value
        }

    companion object {
        /**
         * Shared by every instance. It is cleared by the close button, or in onDestroy when the
         * screen closed without it.
         */
        var adCallback: InterstitialCallback? = null
    }

    val adHelper = lazy {
        LifecycleAdManager(lifecycle).apply {

        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        if (!backBtnDisabled) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.ikml_inter_activity)
        // On API 33+ back is handled by both the platform dispatcher and the AndroidX dispatcher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (!backBtnDisabled) {
                    finish()
                }
            }
            onBackPressedDispatcher.addCallback(this) {
                if (!backBtnDisabled) {
                    finish()
                }
            }
        } else {
            onBackPressedDispatcher.addCallback(this) {
                if (!backBtnDisabled) {
                    finish()
                }
            }
        }

        // Reports 0 to the caller as soon as the screen is created, before any view is looked up.
        adCallback?.onRetry(0)
        val adTimeText: TextView? = findViewById(R.id.interAd_timeAdText)
        val closeBtn: View? = findViewById(R.id.interAd_closeContainer)
        closeBtn?.setOnClickListener {
            // Blocks a second tap from running the close steps again while the activity finishes.
            it.isClickable = false
            // Makes onDestroy return early, so onAdDismiss is sent here and not again from there.
            isDismissed = true
            adCallback?.onAdDismiss()
            adCallback = null
            countDownTimer?.cancel()
            // Lets the back callbacks finish the activity if back arrives before finish completes.
            backBtnDisabled = false
            // Drops pending handler messages so none fire after the screen has closed.
            countDownTimer?.handlerRemoveCallbacksAndMessages()
            this.finish()
        }

        // The load is a child of the lifecycleScope job, so destroying the activity cancels it.
        lifecycleScope.launch(Dispatchers.Main) {
            NativeInterAdLoader(adTimeText, this@IkmInterAdActivity).load(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, before the early return below.
        adHelper.value.reset()
        countDownTimer?.cancel()
        // Also returns during recreation after a configuration change, so the new instance keeps
        // the callback and reports the real dismissal.
        if (isDismissed || isChangingConfigurations) return
        adCallback?.onAdDismiss()
        adCallback = null
    }
}

package com.dortalor.android.sdk.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.lifecycle.LifecycleAdManager
import app.ui.click.BackInvokeCallback
import com.dortalor.sdk.ik_sdk.interad.BackPressCallback
import com.dortalor.sdk.ik_sdk.interad.H5InterAdLoader
import com.dortalor.sdk.ik_sdk.interad.InterAdCountDownTimer
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

class IKInterAdH5Activity : AppCompatActivity() {

    @JvmField
    var backBlocked = true
    @JvmField
    var countDownTimer: InterAdCountDownTimer? = null

    private val adController by lazy {
        LifecycleAdManager(this.lifecycle)
    }

    companion object {
        @JvmField
        var interAdListener: InterstitialCallback? = null
    }

    /**
     * super runs first, so the dispatcher callbacks registered in onCreate decide what back does.
     * finish() follows only when backBlocked is false.
     */
    override fun onBackPressed() {

        super.onBackPressed()

        if (!backBlocked) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.ikml_inter_activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // On API 33 and above, back gestures reach this empty callback and are swallowed. The
            // dispatcher callback below still handles onBackPressed.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                // Back gestures are consumed while the ad is shown
            }
            onBackPressedDispatcher.addCallback(this, BackInvokeCallback(this))
        }else{
            onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        }
        // The listener is static, so this reaches whichever caller set it before the activity
        // started.
        interAdListener?.onRetry(0)
        val close = findViewById<TextView>(R.id.interAd_timeAdText)
        findViewById<View>(R.id.interAd_closeContainer)
            ?.setOnClickListener {
                finish()
            }
        val screenAdKey = intent?.getStringExtra("screen_ad_key") ?: ""
        val progressBar = findViewById<ImageView>(R.id.interAd_timeAdImage)
        // The load is a child of the lifecycleScope job, so destroying the activity cancels it.
        lifecycleScope.launch(Dispatchers.Main) {
            H5InterAdLoader(close,this@IKInterAdH5Activity,screenAdKey,progressBar).load(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        adController.reset()
        // The listener is told once and then cleared, so it must be set again before the next
        // launch; a recreation after a configuration change keeps it for the new instance.
        if (!isChangingConfigurations) {
            interAdListener?.onAdDismiss()
            IKInterAdH5Activity.interAdListener = null
        }
        countDownTimer?.cancel()
    }
}

/*
 * Shows a loading screen whose action view closes it. Its lifecycle methods are final, so
 * subclasses cannot override them. Each resume launches a coroutine in lifecycleScope that builds
 * a BannerManager for this activity, and destroying the activity cancels that coroutine.
 */
package com.dortalor.android.sdk.activity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.interad.BannerManager
import com.dortalor.sdk.ik_sdk.interad.NativeAdController
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

open class IkmLoadingAdActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set true by every onResume and never set back to false, so after the first resume it stays
     * true.
     */
    private var isResume: Boolean = false
    /**
     * Set by onPause and cleared by onResume, so it is true only between a pause and the next
     * resume.
     */
    private var isPaused: Boolean = false

    /**
     * Built when the activity object is constructed, before onCreate has run.
     */
    private val adLoader = NativeAdController(this)

    private val adManager by lazy {
        LifecycleAdManager(lifecycle).apply {

        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.layout_activity_loading_ad)
        findViewById<View>(R.id.adLoading_Action)?.setOnClickListener {
            finish()
        }

    }

    final override fun onPause() {
        super.onPause()
        isPaused = true
    }

    final override fun onResume() {
        super.onResume()
        isResume = true
        isPaused = false
        lifecycleScope.launch {
            BannerManager(this@IkmLoadingAdActivity)
        }
    }
}

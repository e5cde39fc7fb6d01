/*
 * Shows a full-screen open ad. onCreate fills in the app's name and icon, blocks back until the
 * close container is tapped, and builds a native-ad layout that the ad container loads into. One
 * flag guards back, and it is read by the deprecated onBackPressed and by each dispatcher callback
 * registered in onCreate. The static adCallback must be set before onCreate so that it gets
 * onRetry(0). onDestroy sends it onAdDismiss, which is the only place it is told of the dismissal.
 */
package com.dortalor.android.sdk.activity

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.interad.DismissLogTask
import com.dortalor.sdk.ik_sdk.interad.OpenNativeAdListener
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

class IkmOpenAdActivity : AppCompatActivity() {
    /**
     * Uses the label resource when labelRes is non-zero, otherwise the non-localized label; any
     * exception gives an empty string.
     */
    fun getAppName(): String {
        return try {
            applicationInfo.run {
                if (labelRes == 0)
                    nonLocalizedLabel.toString()
                else
                    getString(labelRes)
            }
        } catch (throwable: Throwable) {
            ""
        }
    }

    /**
     * Starts true and is set false only by the close container, just before finish.
     */
    private var backBtnDisabled: Boolean = true

    companion object {
        /**
         * Static and shared by every instance; cleared after onAdDismiss in onDestroy.
         */
        var adCallback: InterstitialCallback? = null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super hands the press to onBackPressedDispatcher, whose callback from onCreate applies
        // the same flag check.
        super.onBackPressed()
        if (!backBtnDisabled) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.ikml_open_activity)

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
            // Callbacks added with this activity as owner are removed when its lifecycle is
            // destroyed.
            onBackPressedDispatcher.addCallback(this) {
                if (!backBtnDisabled) {
                    finish()
                }
            }
        }
        val customAppText: TextView? = findViewById(R.id.custom_appText)
        val appIcon: ImageView? = findViewById(R.id.custom_appIcon)
        val customClose: View? = findViewById(R.id.custom_close_btn)
        val customAdsLoadingView: View? = findViewById(R.id.custom_adsLoadingView)

        // Each fill is wrapped in runCatching, so a failed label or icon lookup does not stop
        // onCreate.
        runCatching {
            customAppText?.text = getAppName()
        }

        runCatching {
            // A failed icon lookup yields null, which clears the image instead of throwing.
            appIcon?.setImageDrawable(try {
                packageManager.getApplicationIcon(packageName)
            } catch (_: Throwable) {
                null
            })
        }

        adCallback?.onRetry(0)

        findViewById<View?>(R.id.custom_close_container)?.setOnClickListener {
            // Clicks are turned off first so a second tap cannot run this again; dismissal is
            // reported from onDestroy, not here.
            it.isClickable = false
            backBtnDisabled = false
            this.finish()
        }

        // Launched in lifecycleScope, so DismissLogTask's work is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            DismissLogTask(
                this@IkmOpenAdActivity,
                customAdsLoadingView,
                customClose,
            )
        }

        val adView: IkmWidgetAdView? = findViewById(R.id.openAd_containerAds)
        // Inflated without a parent; as? yields null if the root is not an IkmWALF, and then no ad
        // is requested.
        val nativeAdView = LayoutInflater.from(applicationContext)
            .inflate(R.layout.layout_native_full, null, false) as? IkmWALF
        nativeAdView?.apply {
            // Inside apply, findViewById searches the inflated layout rather than the activity's
            // content view.
            setTitleView(findViewById(R.id.custom_headline))
            setBodyView(findViewById(R.id.custom_body))
            setCallToActionView(findViewById(R.id.custom_call_to_action))
            setIconView(findViewById(R.id.custom_app_icon))
            setMediaView(findViewById(R.id.custom_media))
            setStoreView(findViewById(R.id.custom_store))
            setStarRatingView(findViewById(R.id.custom_rate))

            // Each suffix group (Por, Por2, Square) registers its own views from the same layout;
            // an id absent from the layout gives null to its setter.
            setTitleViewPor(findViewById(R.id.custom_headlinePor))
            setBodyViewPor(findViewById(R.id.custom_bodyPor))
            setCallToActionViewPor(findViewById(R.id.custom_call_to_actionPor))
            setIconViewPor(findViewById(R.id.custom_app_iconPor))
            setMediaViewPor(findViewById(R.id.custom_mediaPor))

            setTitleViewPor2(findViewById(R.id.custom_headlinePor2))
            setBodyViewPor2(findViewById(R.id.custom_bodyPor2))
            setCallToActionViewPor2(findViewById(R.id.custom_call_to_actionPor2))
            setIconViewPor2(findViewById(R.id.custom_app_iconPor2))
            setStoreViewPor2(findViewById(R.id.custom_storePor2))
            setStarRatingViewPor2(findViewById(R.id.custom_ratePor2))

            setTitleViewSquare(findViewById(R.id.custom_headlineSquare))
            setBodyViewSquare(findViewById(R.id.custom_bodySquare))
            setCallToActionViewSquare(findViewById(R.id.custom_call_to_actionSquare))
            setIconViewSquare(findViewById(R.id.custom_app_iconSquare))
            setMediaViewSquare(findViewById(R.id.custom_mediaSquare))
            setStoreViewSquare(findViewById(R.id.custom_storeSquare))
            setStarRatingViewSquare(findViewById(R.id.custom_rateSquare))

            setContainerNor(findViewById(R.id.custom_containerAds))
            setContainerPor(findViewById(R.id.custom_containerAdsPor))
            setContainerSquare(findViewById(R.id.custom_containerAdsSquare))

            setCustomAnimateView(findViewById(R.id.custom_actionContainerPor))
            setCustomAnimateView2(findViewById(R.id.custom_actionContainerPor2))

            setMute(false)
            mediaView?.setMediaAdjustViewBounds(true)
        }
        adView?.setEnableShimmer(false)
        nativeAdView?.apply {
            IkmWidgetAdLayout.startLoading(this)
            // getDimensionPixelOffset truncates, e.g. 6dp at density 2.625 is 15.75 and gives 15
            // pixels; 0 is used only when resources is null.
            setRoundIconValue(
                this@IkmOpenAdActivity.resources
                    ?.getDimensionPixelOffset(R.dimen.sdk_icon_round) ?: 0
            )
        }

        findViewById<View>(R.id.openAd_loadingAds)?.visibility = View.VISIBLE
        // Looks up the same id as customClose, so it gets the same view.
        val customCloseButton = findViewById<View>(R.id.custom_close_btn)
        // The ad is requested only when both the container and the native layout exist; the
        // listener gets the close button.
        if (nativeAdView != null && adView != null) {
            adView.loadAdWithLayout(
                nativeAdView,
                "ik_native_ct_op",
                OpenNativeAdListener(this, customCloseButton)
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped during recreation after a configuration change, so the new instance keeps the
        // callback and reports the real dismissal.
        if (!isChangingConfigurations) {
            // The close button only finishes the activity, so this is where the callback learns of
            // the dismissal.
            adCallback?.onAdDismiss()
            adCallback = null
        }
    }
}

/*
 * Shows a backup interstitial screen. onCreate lays out the interstitial view, shows its loading
 * indicator and asks the loader registry to load an ad for the placement held in the companion,
 * while createNativeAdView builds a native-ad layout that an ad view can use. The companion fields
 * are static and are read in onCreate and onDestroy, so they must be set before the activity
 * starts. The close button only finishes the activity, so onDestroy is where the callback hears of
 * the dismissal, once, before it is cleared.
 */
package com.dortalor.android.sdk.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.interad.AdAvailabilityCheck
import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import translate.all.language.translator.cameratranslator.R

class IkmInterBackUpAdActivity : AppCompatActivity() {

    companion object {
        /**
         * Static and shared by every instance; onDestroy clears it after reporting, so a later
         * screen does not reuse it.
         */
        var adCallback: InterstitialCallback? = null
        /**
         * Read once in onCreate, so a change made after the screen starts does not affect the load
         * already requested.
         */
        var adPlacement: String = ""
    }

    /**
     * Created on first access; in this class that is the reset call in onDestroy.
     */
    private val adHelper by lazy {
        LifecycleAdManager(lifecycle).apply {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.ikml_inter_activity)
        val timeTV = findViewById<TextView>(R.id.interAd_timeAdText)
        // This screen runs no countdown, so the time text gets a fixed label instead of a number.
        timeTV.text = " (X) "
        findViewById<View>(R.id.interAd_closeContainer)?.setOnClickListener {
            // Clicks are turned off before finishing, so a second tap while the activity closes
            // does not run this again.
            it.isClickable = false
            this.finish()
        }
        // Shimmer is off and the loading view is shown while the registry loads the ad.
        findViewById<IkmWidgetAdView>(R.id.interAd_containerAds)?.setEnableShimmer(false)
        findViewById<View>(R.id.interAd_loadingAds)?.visibility = View.VISIBLE
        AdLoaderRegistry.loadAd(
            "",
            adPlacement,
            AdAvailabilityCheck(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // reset runs on every destroy, recreation included, while the callback step below is
        // skipped during recreation.
        adHelper.reset()
        // Skipped during recreation after a configuration change, so the new instance keeps the
        // callback and reports the real dismissal.
        if (!isChangingConfigurations) {
            adCallback?.onAdDismiss()
            adCallback = null
        }
    }

    /**
     * Returns null when the inflated root is not an IkmWALF, because as? yields null instead of
     * throwing.
     */
    fun createNativeAdView(): IkmWALF? {
        val adViews = LayoutInflater.from(applicationContext)
            .inflate(R.layout.layout_native_full, null, false) as? IkmWALF
        adViews?.apply {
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

            // Sound and media bounds are set before startLoading is called on the layout.
            setMute(false)
            mediaView?.setMediaAdjustViewBounds(true)
            IkmWidgetAdLayout.startLoading(this)

            // getDimensionPixelOffset truncates to whole pixels, e.g. 6dp at density 2.625 is
            // 15.75 and gives 15; 0 is used only when resources is null.
            setRoundIconValue(
                this@IkmInterBackUpAdActivity.resources
                    ?.getDimensionPixelOffset(R.dimen.sdk_icon_round) ?: 0
            )
        }
        return adViews
    }

}

/*
 * Runs the close countdown and native full-screen ad setup for IkmInterAdActivity. load reads a
 * close delay from AdDataRepository, launches InterAdTimeoutJob in the caller's scope and starts
 * an InterAdCountDown kept on the activity. It then inflates and binds layout_native_full and
 * launches NativeAdLoader in the activity's lifecycleScope with the layout, the
 * interAd_containerAds widget and the interAd_timeAdText view. It suspends only on the timeout
 * job, not on the ad loader.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.android.sdk.widgets.IkmWidgetMediaView
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

class NativeInterAdLoader(
    private val timerText: TextView?,
    private val activity: IkmInterAdActivity
) {
    suspend fun load(scope: CoroutineScope) {
        // The default and the floor are both 11000 ms, so a stored value can only lengthen the
        // delay: 8000 becomes 11000, and 15000 stays 15000.
        var closeTimeOut = 11000L

        // Reads the key "ik_native_ct_it"; a missing entry or a null timeOutClose keeps 11000.
        val localCloseTimeData = AdDataRepository.instance.getCustomNclDetail("ik_native_ct_it")
        if(localCloseTimeData != null) {
            closeTimeOut = localCloseTimeData.timeOutClose ?: 11000L
        }

        // nếu closeTimeOut nhỏ hơn 11s thì đặt lại = 11s
        if (closeTimeOut < 11000L) {
            closeTimeOut = 11000L
        }

        // A child of scope, started first so it counts down while the rest runs. Cancelling scope
        // cancels it and ends the join at the end.
        val job = scope.launch(
            block = InterAdTimeoutJob(closeTimeOut, timerText, activity)
        )

        // Whole seconds minus one: 11000 gives "10", and 12500 gives 12 - 1 = "11".
        timerText?.text = (closeTimeOut / 1000 - 1).toString()
        // Kept on the activity rather than in a local, so it stays reachable after load returns.
        activity.countDownTimer =
            InterAdCountDown(
                closeTimeOut,
                timerText,
                activity
            )
        activity.countDownTimer?.start()

        val layoutAds = activity.findViewById<IkmWidgetAdView>(R.id.interAd_containerAds)

        val myLayoutOptins = LayoutInflater.from(activity.applicationContext)
            .inflate(R.layout.layout_native_full, null, false)
        // Null if the inflated root is not an IkmWALF. In that case every binding call is skipped,
        // and NativeAdLoader still receives null for the layout.
        val layoutAdsAds = myLayoutOptins as? IkmWALF
        // Children are looked up by id inside the inflated layout and may be null; the explicit
        // type arguments only pick the lookup type.
        layoutAdsAds?.setTitleView(layoutAdsAds.findViewById<TextView>(R.id.custom_headline))
        layoutAdsAds?.setBodyView(layoutAdsAds.findViewById<TextView>(R.id.custom_body))
        layoutAdsAds?.setCallToActionView(layoutAdsAds.findViewById<TextView>(R.id.custom_call_to_action))
        layoutAdsAds?.setIconView(layoutAdsAds.findViewById(R.id.custom_app_icon))
        layoutAdsAds?.setMediaView(layoutAdsAds.findViewById<IkmWidgetMediaView>(R.id.custom_media))
        layoutAdsAds?.setStoreView(layoutAdsAds.findViewById<TextView>(R.id.custom_store))
        layoutAdsAds?.setStarRatingView(layoutAdsAds.findViewById<TextView>(R.id.custom_rate))

        // Por binds no store or rating view and Por2 binds no media view, while Square binds the
        // same seven views as the default set.
        layoutAdsAds?.setTitleViewPor(layoutAdsAds.findViewById<TextView>(R.id.custom_headlinePor))
        layoutAdsAds?.setBodyViewPor(layoutAdsAds.findViewById<TextView>(R.id.custom_bodyPor))
        layoutAdsAds?.setCallToActionViewPor(layoutAdsAds.findViewById<TextView>(R.id.custom_call_to_actionPor))
        layoutAdsAds?.setIconViewPor(layoutAdsAds.findViewById(R.id.custom_app_iconPor))
        layoutAdsAds?.setMediaViewPor(layoutAdsAds.findViewById<IkmWidgetMediaView>(R.id.custom_mediaPor))

        layoutAdsAds?.setTitleViewPor2(layoutAdsAds.findViewById<TextView>(R.id.custom_headlinePor2))
        layoutAdsAds?.setBodyViewPor2(layoutAdsAds.findViewById<TextView>(R.id.custom_bodyPor2))
        layoutAdsAds?.setCallToActionViewPor2(layoutAdsAds.findViewById<TextView>(R.id.custom_call_to_actionPor2))
        layoutAdsAds?.setIconViewPor2(layoutAdsAds.findViewById(R.id.custom_app_iconPor2))
        layoutAdsAds?.setStoreViewPor2(layoutAdsAds.findViewById<TextView>(R.id.custom_storePor2))
        layoutAdsAds?.setStarRatingViewPor2(layoutAdsAds.findViewById<TextView>(R.id.custom_ratePor2))

        layoutAdsAds?.setTitleViewSquare(layoutAdsAds.findViewById<TextView>(R.id.custom_headlineSquare))
        layoutAdsAds?.setBodyViewSquare(layoutAdsAds.findViewById<TextView>(R.id.custom_bodySquare))
        layoutAdsAds?.setCallToActionViewSquare(layoutAdsAds.findViewById<TextView>(R.id.custom_call_to_actionSquare))
        layoutAdsAds?.setIconViewSquare(layoutAdsAds.findViewById(R.id.custom_app_iconSquare))
        layoutAdsAds?.setMediaViewSquare(layoutAdsAds.findViewById<IkmWidgetMediaView>(R.id.custom_mediaSquare))
        layoutAdsAds?.setStoreViewSquare(layoutAdsAds.findViewById<TextView>(R.id.custom_storeSquare))
        layoutAdsAds?.setStarRatingViewSquare(layoutAdsAds.findViewById<TextView>(R.id.custom_rateSquare))

        layoutAdsAds?.setContainerNor(layoutAdsAds.findViewById<View>(R.id.custom_containerAds))
        layoutAdsAds?.setContainerPor(layoutAdsAds.findViewById<View>(R.id.custom_containerAdsPor))
        layoutAdsAds?.setContainerSquare(layoutAdsAds.findViewById<View>(R.id.custom_containerAdsSquare))
        layoutAdsAds?.setCustomAnimateView(layoutAdsAds.findViewById<View>(R.id.custom_actionContainerPor))
        layoutAdsAds?.setCustomAnimateView2(layoutAdsAds.findViewById<View>(R.id.custom_actionContainerPor2))

        // Sound is turned on and media bounds are adjusted before setupLayout, which runs only on
        // a non-null layout.
        layoutAdsAds?.isMute = false
        layoutAdsAds?.mediaView?.setMediaAdjustViewBounds(true)

        layoutAdsAds?.let { IkmWidgetAdLayout.setupLayout(it) }
        layoutAdsAds?.setRoundIconValue(
            activity.resources?.getDimensionPixelOffset(R.dimen.sdk_icon_round) ?: 0
        )

        layoutAds?.setEnableShimmer(false)
        // The loading view is made visible before the loader is launched.
        activity.findViewById<View>(R.id.interAd_loadingAds)?.visibility = View.VISIBLE

        // Launched in the activity's lifecycleScope instead of scope, so it is not a child of the
        // caller's scope and load does not wait for it. findViewById may give null for the time
        // text.
        activity.lifecycleScope.launch(
            block = NativeAdLoader(
                activity,
                layoutAdsAds,
                layoutAds,
                activity.findViewById(R.id.interAd_timeAdText)
            )
        )

        // Suspends until the timeout job finishes or is cancelled, even if the ad loader is still
        // running.
        job.join()
    }
}

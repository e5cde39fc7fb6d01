/*
 * Shows a native full-screen ad inside IKInterAdH5Activity while a close countdown runs. load
 * reads a close delay from AdDataRepository and launches H5AdTimeoutJob in the caller's scope. It
 * then starts an AdCountDownTimer kept on the activity, inflates and binds layout_native_full, and
 * asks the interAd_containerAds widget to load the ad for adPlacement with a G5ActivityAdListener.
 * The call suspends until the timeout job ends, so the caller resumes after the close delay, not
 * when the ad arrives.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortalor.android.sdk.activity.IKInterAdH5Activity
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

/**
 * timerText and imageView may be null; apart from the first timer text set in load, they are only
 * handed to the timeout job and the countdown timer.
 */
class H5InterAdLoader(
    private val timerText: TextView?,
    private val activity: IKInterAdH5Activity,
    private val adPlacement: String,
    private val imageView: ImageView?
) {

    suspend fun load(scope: CoroutineScope) {
        var closeTimeOut = 5000L

        // Uses the key "ik_native_inter". A missing entry or a null timeOutClose keeps the 5000 ms
        // default, and the floor below means a stored 3000 also becomes 5000.
        val localCloseTimeData = AdDataRepository.instance.getCustomNclDetail("ik_native_inter")
        if(localCloseTimeData != null) {
            closeTimeOut = localCloseTimeData.timeOutClose ?: 5000L
        }

        // nếu closeTimeOut nhỏ hơn 5s thì đặt lại = 5s
        if (closeTimeOut < 5000L) {
            closeTimeOut = 5000L
        }

        // Started before any ad setup, so the timeout runs alongside everything below. As a child
        // of scope, it is cancelled if scope is, which also ends the join at the end.
        val job = scope.launch(
            block = H5AdTimeoutJob(closeTimeOut, activity, timerText, imageView)
        )

        // Shows one second less than the delay, using integer division: 5000 gives "4", and 7500
        // gives 7 - 1 = "6".
        timerText?.text = (closeTimeOut / 1000 - 1).toString()
        activity.countDownTimer =
            AdCountDownTimer(
                    closeTimeOut,
                    timerText,
                    activity,
                    imageView
        )
        activity.countDownTimer?.start()

        val layoutAds = activity.findViewById<IkmWidgetAdView>(R.id.interAd_containerAds)

        val myLayoutOptins = LayoutInflater.from(activity.applicationContext)
            .inflate(R.layout.layout_native_full, null, false)
        // Safe cast: if the inflated root is not an IkmWALF this is null, every binding call below
        // is skipped, and no ad is requested.
        val layoutAdsAds = myLayoutOptins as? IkmWALF
        // Each setter gets a child found by id inside the inflated layout, or null if that id is
        // absent. The default and Square sets bind seven views each, while Por binds no store or
        // rating view and Por2 binds no media view.
        layoutAdsAds?.setTitleView(layoutAdsAds.findViewById(R.id.custom_headline))
        layoutAdsAds?.setBodyView(layoutAdsAds.findViewById(R.id.custom_body))
        layoutAdsAds?.setCallToActionView(layoutAdsAds.findViewById(R.id.custom_call_to_action))
        layoutAdsAds?.setIconView(layoutAdsAds.findViewById(R.id.custom_app_icon))
        layoutAdsAds?.setMediaView(layoutAdsAds.findViewById(R.id.custom_media))
        layoutAdsAds?.setStoreView(layoutAdsAds.findViewById(R.id.custom_store))
        layoutAdsAds?.setStarRatingView(layoutAdsAds.findViewById(R.id.custom_rate))

        layoutAdsAds?.setTitleViewPor(layoutAdsAds.findViewById(R.id.custom_headlinePor))
        layoutAdsAds?.setBodyViewPor(layoutAdsAds.findViewById(R.id.custom_bodyPor))
        layoutAdsAds?.setCallToActionViewPor(layoutAdsAds.findViewById(R.id.custom_call_to_actionPor))
        layoutAdsAds?.setIconViewPor(layoutAdsAds.findViewById(R.id.custom_app_iconPor))
        layoutAdsAds?.setMediaViewPor(layoutAdsAds.findViewById(R.id.custom_mediaPor))

        layoutAdsAds?.setTitleViewPor2(layoutAdsAds.findViewById(R.id.custom_headlinePor2))
        layoutAdsAds?.setBodyViewPor2(layoutAdsAds.findViewById(R.id.custom_bodyPor2))
        layoutAdsAds?.setCallToActionViewPor2(layoutAdsAds.findViewById(R.id.custom_call_to_actionPor2))
        layoutAdsAds?.setIconViewPor2(layoutAdsAds.findViewById(R.id.custom_app_iconPor2))
        layoutAdsAds?.setStoreViewPor2(layoutAdsAds.findViewById(R.id.custom_storePor2))
        layoutAdsAds?.setStarRatingViewPor2(layoutAdsAds.findViewById(R.id.custom_ratePor2))

        layoutAdsAds?.setTitleViewSquare(layoutAdsAds.findViewById(R.id.custom_headlineSquare))
        layoutAdsAds?.setBodyViewSquare(layoutAdsAds.findViewById(R.id.custom_bodySquare))
        layoutAdsAds?.setCallToActionViewSquare(layoutAdsAds.findViewById(R.id.custom_call_to_actionSquare))
        layoutAdsAds?.setIconViewSquare(layoutAdsAds.findViewById(R.id.custom_app_iconSquare))
        layoutAdsAds?.setMediaViewSquare(layoutAdsAds.findViewById(R.id.custom_mediaSquare))
        layoutAdsAds?.setStoreViewSquare(layoutAdsAds.findViewById(R.id.custom_storeSquare))
        layoutAdsAds?.setStarRatingViewSquare(layoutAdsAds.findViewById(R.id.custom_rateSquare))

        layoutAdsAds?.setContainerNor(layoutAdsAds.findViewById(R.id.custom_containerAds))
        layoutAdsAds?.setContainerPor(layoutAdsAds.findViewById(R.id.custom_containerAdsPor))
        layoutAdsAds?.setContainerSquare(layoutAdsAds.findViewById(R.id.custom_containerAdsSquare))
        layoutAdsAds?.setCustomAnimateView(layoutAdsAds.findViewById(R.id.custom_actionContainerPor))
        layoutAdsAds?.setCustomAnimateView2(layoutAdsAds.findViewById(R.id.custom_actionContainerPor2))

        layoutAdsAds?.isMute = false
        layoutAdsAds?.mediaView?.setMediaAdjustViewBounds(true)

        // Runs only on a non-null layout, after every sub-view, the mute flag and the media flag
        // are set.
        layoutAdsAds?.let { IkmWidgetAdLayout.setupLayout(it) }
        layoutAdsAds?.setRoundIconValue(
            activity.resources?.getDimensionPixelOffset(R.dimen.sdk_icon_round) ?: 0
        )
        layoutAds?.setEnableShimmer(false)
        activity.findViewById<View>(R.id.interAd_loadingAds)?.visibility = View.VISIBLE
        val timerAd40sText = activity.findViewById<TextView?>(R.id.interAd_timeAdText)
        val timerAd40sImage = activity.findViewById<ImageView?>(R.id.interAd_timeAdImage)
        // Load Native Full Ads
        timerAd40sText!!
        // The request is made only when both the inflated layout and the activity's container
        // exist; otherwise only the countdown and the timeout job run.
        if (layoutAdsAds != null && layoutAds != null) {
            layoutAds.loadAdWithLayout(
                layoutAdsAds,
                adPlacement,
                G5ActivityAdListener(activity, timerAd40sText, timerAd40sImage)
            )
        }

        // Suspends until the timeout job completes or is cancelled, whatever the ad load result.
        job.join()
    }
}

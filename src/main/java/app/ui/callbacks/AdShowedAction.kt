/*
 * Sets the home banner's visibility from the ad's show outcomes. Each call does nothing when the
 * activity's binding or its banner view is null.
 */
package app.ui.callbacks

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * How the home screen's banner ([kind] 1) showed: shown, it stays in view; not shown, its place is
 * given back to the tabs.
 */
class AdShowedAction(private val activity: MainActivity, private val kind: Int) : AdShowListener {
    override fun onAdShowed() {
        activity.binding?.bannerAdView?.visibility = View.VISIBLE
    }

    override fun onAdShowFail(error: IKAdError) {
        // GONE rather than INVISIBLE, so the layout reclaims the banner's space.
        activity.binding?.bannerAdView?.visibility = View.GONE
    }

    /**
     * Clicks leave the banner as it is.
     */
    override fun onAdClick() {
    }
}

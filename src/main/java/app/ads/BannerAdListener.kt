/*
 * Routes an ad show failure to the screen that owns the widget. Kind 8 expects the owner to be a
 * SplashActivity and any other kind a DictionaryFragment, and that screen's ad view is hidden.
 * Shows and clicks do nothing, and a mismatched owner throws ClassCastException.
 */
package app.ads

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * How a screen's ad widget showed ([kind] 8: the splash screen's native ad, 9: the dictionary
 * tab's banner): an ad that could not be shown gives its place back.
 */
class BannerAdListener(private val owner: Any, private val kind: Int) : AdShowListener {
    override fun onAdShowed() {
    }

    override fun onAdShowFail(error: IKAdError) {
        when (kind) {
            8 -> (owner as SplashActivity).mBinding.splashAdsNative.visibility = View.GONE
            else -> (owner as DictionaryFragment).binding.bannerAdView.visibility = View.GONE
        }
    }

    override fun onAdClick() {
    }
}

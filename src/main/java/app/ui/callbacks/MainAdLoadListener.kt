/*
 * Decides what happens once an interstitial ad has loaded for one of three main-screen actions. On
 * load it shows the ad under a placement name, with a MainAdCallback carrying its own code. On
 * failure it skips the ad and performs the action directly, so the user still reaches exit,
 * favorites or the translator.
 */
package app.ui.callbacks

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import app.dialog.showLoadingInterstitialAd
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainAdLoadListener(
    private val activity: MainActivity,
    private val type: Int,
) : AdLoadListener {

    override fun onAdLoaded() {
        when(type) {
            0 -> {
                activity.showLoadingInterstitialAd(
                    "exit_inter",
                    MainAdCallback(activity, 0),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }

            // Listener code 1 maps to callback code 3, and any code other than 0 or 1 maps to
            // callback code 4. The listener codes and the callback codes are separate numberings.
            1 -> {
                activity.showLoadingInterstitialAd(
                    "favorite_translate",
                    MainAdCallback(activity, 3),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }

            else -> {
                activity.showLoadingInterstitialAd(
                    "home_open_translator",
                    MainAdCallback(activity, 4),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }
        }
    }

    override fun onAdLoadFail(error: IKAdError) {
        when(type) {
            0 -> {
                activity.exitAfterAd()
            }
            1 -> {
                activity.openFavorites()
            }
            else -> {
                activity.openTranslator()
            }
        }
    }
}

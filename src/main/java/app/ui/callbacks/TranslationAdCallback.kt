/*
 * Reacts to an interstitial ad load on the translation detail screen, with kind choosing the flow.
 * Kind 0 is for leaving the screen; any other value is for opening full screen. When the ad loads,
 * a loading interstitial is shown with a placement name and a TranslationDetailAdListener carrying
 * 0 or 1. When it fails, the same flow continues without the ad.
 */
package app.ui.callbacks

import android.content.Context
import android.content.Intent
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.dialog.showLoadingInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationAdCallback(
    private val activity: TranslationDetailActivity,
    private val kind: Int
) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        when (kind) {
            0 -> {
                // When the screen was opened from a widget, MainActivity is started before
                // finishing. Otherwise the result is set to -1, Activity.RESULT_OK, with an empty
                // Intent.
                if (activity.isFromWidget) {
                    safedkStartActivity(
                        this.activity,
                        Intent(this.activity, MainActivity::class.java)
                    )
                } else {
                    this.activity.setResult(-1, Intent())
                }
                this.activity.finish()
            }

            else -> {
                // Any kind other than 0 goes straight to full screen when no ad could be loaded.
                this.activity.openFullScreen()
            }
        }

    }

    companion object {
        /** Logs the call through SafeDK and starts [intent] when it is present. */
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The log line is written before this check, so it appears even when no activity is
            // started.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                // Kind 0 uses the translator_back_home placement and hands listener kind 0 on, so
                // the back flow continues once the ad closes.
                showLoadingInterstitialAd(
                    activity,
                    "translator_back_home",
                    TranslationDetailAdListener(activity, 0),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }

            else -> {
                showLoadingInterstitialAd(
                    activity,
                    "translator_expand_detail",
                    TranslationDetailAdListener(activity, 1),
                    activity.loadingInterstitialAdDialog,
                    activity.lifecycle
                )
            }
        }
    }
}

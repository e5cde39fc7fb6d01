/*
 * Once an interstitial ad has loaded, this listener shows it through showLoadingInterstitialAd for
 * one of six activities, and if loading fails it runs that activity's own exit step instead. The
 * mode chooses both the activity type to cast to and the placement string for the ad. Modes 0 to 4
 * map to camera, favourites, history, phrase and translation detail, and any other value is
 * treated as VoiceTextActivity. The mode and the activity must be passed as a matching pair, or
 * the cast throws ClassCastException in both callbacks.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import app.dialog.showLoadingInterstitialAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

/**
 * Ad-load listener shared by several activities.
 *
 * @param activity activity that owns the listener
 * @param mode selects which activity's ad flow runs
 */
class ActivityAdLoadListener(
    private val activity: BaseActivityHost,
    private val mode: Int
) : AdLoadListener {

    /**
     * Every branch passes the same five arguments in the same order: the activity, a placement
     * string, a LanguageSelectListener built from that activity with an index, the activity's
     * loadingInterstitialAdDialog, and its lifecycle. For example, mode 2 casts to HistoryActivity
     * and uses "history_translate_back_home" with LanguageSelectListener(historyActivity, 2).
     */
    override fun onAdLoaded() {
        when (mode) {
            MODE_CAMERA_LOADING_AD -> {
                val cameraActivity = activity as CameraActivity
                showLoadingInterstitialAd(cameraActivity, "camera_translate_first_back", LanguageSelectListener(cameraActivity, 0), cameraActivity.loadingInterstitialAdDialog, cameraActivity.lifecycle)
            }

            MODE_FAV_LOADING_AD -> {
                val favActivity = activity as FavTranslationActivity
                showLoadingInterstitialAd(favActivity, "favorite_translate_back", LanguageSelectListener(favActivity, 1), favActivity.loadingInterstitialAdDialog, favActivity.lifecycle)
            }

            MODE_HISTORY_LOADING_AD -> {
                val historyActivity = activity as HistoryActivity
                showLoadingInterstitialAd(historyActivity, "history_translate_back_home", LanguageSelectListener(historyActivity, 2), historyActivity.loadingInterstitialAdDialog, historyActivity.lifecycle)
            }

            MODE_PHRASE_LOADING_AD -> {
                val phraseActivity = activity as PhraseSentencesActivity
                showLoadingInterstitialAd(phraseActivity, "essentials_back_phrases", LanguageSelectListener(phraseActivity, 3), phraseActivity.loadingInterstitialAdDialog, phraseActivity.lifecycle)
            }

            MODE_TRANSLATION_DETAIL_LOADING_AD -> {
                val detailActivity = activity as TranslationFullScreenActivity
                showLoadingInterstitialAd(detailActivity, "translator_detail_expand_back", LanguageSelectListener(detailActivity, 4), detailActivity.loadingInterstitialAdDialog, detailActivity.lifecycle)
            }

            else -> {
                val voiceActivity = activity as VoiceTextActivity
                showLoadingInterstitialAd(voiceActivity, "translator_expand_detail", LanguageSelectListener(voiceActivity, 5), voiceActivity.loadingInterstitialAdDialog, voiceActivity.lifecycle)
            }
        }
    }

    /**
     * The error is not inspected, so every failure in a given mode takes the same fallback.
     */
    override fun onAdLoadFail(error: IKAdError) {
        when (mode) {
            MODE_CAMERA_LOADING_AD -> {
                (activity as CameraActivity).closeCamera()
            }
            MODE_FAV_LOADING_AD -> {
                // The favourites, history and phrase branches are identical apart from the cast:
                // each returns RESULT_OK with an empty Intent to the caller, then finishes.
                val resultIntent = Intent()
                val closeActivity = activity as FavTranslationActivity
                closeActivity.setResult(Activity.RESULT_OK, resultIntent)
                closeActivity.finish()
            }
            MODE_HISTORY_LOADING_AD -> {
                val resultIntent = Intent()
                val closeActivity = activity as HistoryActivity
                closeActivity.setResult(Activity.RESULT_OK, resultIntent)
                closeActivity.finish()
            }
            MODE_PHRASE_LOADING_AD -> {
                val resultIntent = Intent()
                val closeActivity = activity as PhraseSentencesActivity
                closeActivity.setResult(Activity.RESULT_OK, resultIntent)
                closeActivity.finish()
            }
            // The detail screen stops speech before finishing, which the other branches do not do.
            MODE_TRANSLATION_DETAIL_LOADING_AD -> {
                (activity as TranslationFullScreenActivity).stopSpeaking()
                (activity as TranslationFullScreenActivity).finish()
            }
            else -> {
                (activity as VoiceTextActivity).openFullScreen()
            }
        }
    }

    /**
     * There is no constant for the voice screen; the else branches stand for it, so a new mode
     * needs a constant here and a branch in both callbacks.
     */
    private companion object {
        const val MODE_CAMERA_LOADING_AD                 = 0
        const val MODE_FAV_LOADING_AD                    = 1
        const val MODE_HISTORY_LOADING_AD                = 2
        const val MODE_PHRASE_LOADING_AD           = 3
        const val MODE_TRANSLATION_DETAIL_LOADING_AD     = 4
    }
}

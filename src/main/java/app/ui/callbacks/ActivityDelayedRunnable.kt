/*
 * Runs one of several UI actions on a TranslationDetailActivity, chosen by an integer code fixed
 * at construction, so the action can be posted as a Runnable and run later. Codes 0 and 1 turn
 * keeping the screen on off and on. Code 2 starts voice input or reports that the language is not
 * supported. Code 3 refreshes the ad and floating button visibility. Codes 4 to 8 and any other
 * value update the source or target playback state.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.WindowManager
import app.util2.AppUtils
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

/**
 * The activity is held until the runnable runs; any actionType outside 0 to 8, including
 * negatives, falls to the else branch.
 */
class ActivityDelayedRunnable(private val activity: TranslationDetailActivity, private val actionType: Int) : Runnable {
    override fun run() {

        // Only branch 2 assigns this.
        var intent: Intent?
        when (actionType) {
            0 -> {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            1 -> {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            // When activity.inputLanguageCode is supported, the current input text goes out as
            // "resultSpeak" with "recordAudio" true, and the result returns through the callback
            // of activity.voiceInputLauncher.
            2 -> if (AppUtils.isSupportedLanguage(activity.inputLanguageCode)) {
                intent = Intent(activity, VoiceTextActivity::class.java)
                intent.putExtra("recordAudio", true)
                intent.putExtra("resultSpeak", activity.translationDetailBinding.etInputText.text.toString())

                activity.voiceInputLauncher.launch(intent)
            } else {
                // Hides the loading view before the toast when voice input cannot start.
                ViewUtils.gone(activity.translationDetailBinding.viewLoading)
                // "language input is not available" message
                d_2.showToast(activity, activity.getString(2131951859))
            }
            3 -> {
                // The native ad is shown only when d_2.isInternetAvailable(activity) is true and IS_PURCHASED is not
                // set.
                if (d_2.isInternetAvailable(activity) && !d_2.j(
                        activity
                    ).getBoolean("IS_PURCHASED")) {
                    ViewUtils.visible(
                        activity.translationDetailBinding.mainAdsNative
                    )
                }
                // The text is trimmed before the check, so input of only spaces, such as "   ",
                // has length 0 and hides the button.
                if (activity.translationDetailBinding.etInputText.text.toString().trim()
                        .length > 0) {
                    ViewUtils.visible(activity.translationDetailBinding.extendedFab)
                } else {
                    ViewUtils.gone(activity.translationDetailBinding.extendedFab)
                }
            }
            4 -> {
                // Code 4 resets the source playback and then sets the state (true, false). Code 5
                // does the same reset but sets (false, true) after an error toast. Code 6 sets
                // (false, true) without a reset.
                TranslationDetailActivity.resetSourcePlayback(activity)
                activity.setSourcePlaybackState(true, false)
            }
            5 -> {
                // R.string.encountering_a_playing_error
                d_2.showToast(activity, activity.getString(2131951791))
                TranslationDetailActivity.resetSourcePlayback(activity)
                activity.setSourcePlaybackState(false, true)
            }
            6 -> activity.setSourcePlaybackState(false, true)
            // On the target side, 7 only sets the state to false. Code 8 resets and sets it to
            // true. Every other code shows a toast, resets and sets it to false.
            7 -> activity.setTargetPlaybackState(false)
            8 -> {
                activity.resetTargetPlayback()
                activity.setTargetPlaybackState(true)
            }
            else -> {
                // R.string.encountering_a_playing_error
                d_2.showToast(activity, activity.getString(2131951791))
                activity.resetTargetPlayback()
                activity.setTargetPlaybackState(false)
            }
        }
    }
}

/*
 * Handles three events of CropperActivity, one per instance chosen by mode: the translate button
 * click (0), the language save click (1), and a text recognition result (any other mode). A click
 * in mode 0 disables the buttons, shows the loading group, starts a countdown and schedules
 * recognition, whose ML Kit success creates a mode 2 handler that receives the Text. That result
 * branch undoes the click's state by hiding the loading group, resetting "isOutside" and
 * AdConfig.showingAd and cancelling the timer, then either re-arms the buttons or stores the
 * result and moves on to an interstitial or to translation.
 */
package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import app.consent.AdConfig
import app.dialog.showInterstitialAd
import com.dortalor.android.sdk.utils.IKUtils
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.mlkit.vision.text.Text
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

/**
 * Click and text recognition result handlers of CropperActivity, selected by mode.
 */
class CropperActionHandler(
    val activity: CropperActivity,
    val mode: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                it as View
                // canShowAd works as a latch: it is cleared here, and in this handler it is set
                // back only when no text is found, so a tap while it is false does nothing.
                if (activity.canShowAd) {
                    activity.canShowAd = false
                    activity.setButtonsEnabled(false)
                    AdConfig.showingAd = false

                    // "isOutside" is written true here and false when the result arrives, so it
                    // stays true while recognition is running.
                    PreferenceManager.getDefaultSharedPreferences(activity.application)
                        .edit()
                        .putBoolean("isOutside", true)
                        .apply()

                    // The old timer is cancelled before a new one starts, so repeated clicks from
                    // this handler never leave two timers running.
                    activity.countDownTimer?.cancel()
                    activity.countDownTimer = SplashCountdownTimer(activity).start()

                    (activity.mCropperBinding.loadingGroup as Group).visibility = View.VISIBLE
                    // Recognition starts 500 ms after the click, on the main looper, once the
                    // loading group has been made visible.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            // Tesseract reads languages it has a model for; ML Kit reads the rest.
                            // An image that could not be loaded ("image not supported" was shown)
                            // ends as a failed recognition does.
                            val image = activity.inputImage
                            if (image == null) {
                                CropperCallbacks(activity).onFailure(IllegalStateException("image not supported"))
                            } else if (activity.tessSupported) {
                                OcrTask(activity).execute(activity.bitmap)
                            } else {
                                // On success the Text goes to a new handler built with mode 2,
                                // which lands in the else branch below.
                                activity.textRecognizer?.process(image)
                                    ?.addOnSuccessListener { text -> CropperActionHandler(activity, 2)(text) }
                                    ?.addOnFailureListener(CropperCallbacks(activity))
                            }
                        },
                        500
                    )
                    // The event is logged as soon as recognition is scheduled, before any result
                    // exists.
                    val event = "camera_translate_btn_click".lowercase(Locale.ROOT)
                    com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(event, true)
                    return
                }
            }

            1 -> {
                it as View
                // The save runs on the IO dispatcher in the activity's lifecycleScope, so it is
                // cancelled along with that scope.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    CropperLanguageSaveTask(activity).saveLanguages()
                }
            }

            else -> {
                // Text recognition result
                val dataList = it as Text
                (activity.mCropperBinding.loadingGroup as Group).visibility = View.GONE

                PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putBoolean("isOutside", false)
                    .apply()

                // showingAd is set back to true here after the click branch cleared it.
                AdConfig.showingAd = true
                if (activity.countDownTimer != null) {
                    activity.countDownTimer?.cancel()
                }

                // The bitmap must already be set when a result arrives; if it is null, this line
                // throws NullPointerException.
                val bitmap = activity.bitmap!!

                // No text blocks means nothing was recognised, so the buttons and canShowAd are
                // re-armed for another try.
                if (Collections.unmodifiableList(dataList.textBlocks).isEmpty()) {
                    val message = activity.getString(R.string.no_text_found)
                    com.bumptech.glide.d_2.showToast(activity, message)
                    activity.canShowAd = true
                    activity.setButtonsEnabled(true)
                } else {
                    // The image and result are stored before both paths, so the ad path and the
                    // direct path see the same data.
                    activity.viewModel.repository.image = bitmap
                    activity.viewModel.repository.result = dataList
                    try {
                        // The interstitial is shown only when all three checks pass: internet
                        // available, the IS_PURCHASED flag false, and isUserIAPAvailable false;
                        // otherwise translation opens at once.
                        if (
                            com.bumptech.glide.d_2.isInternetAvailable(activity) &&
                            !com.bumptech.glide.d_2.j(activity).getBoolean("IS_PURCHASED", false) &&
                            !IKUtils.isUserIAPAvailable()
                        ) {
                            // CropperAdCallback with mode 2 receives the ad outcome for the
                            // "camera_translate_start_check" placement.
                            showInterstitialAd(
                                activity,
                                "camera_translate_start_check",
                                CropperAdCallback(activity, 2),
                                activity.lifecycle
                            )
                        } else {
                            activity.openImageTranslation()
                        }
                    } catch (e: Exception) {
                        // Any exception from the checks or the ad call only re-enables the
                        // buttons; translation is not opened.
                        activity.setButtonsEnabled(true)
                    }
                }
            }
        }
    }
}

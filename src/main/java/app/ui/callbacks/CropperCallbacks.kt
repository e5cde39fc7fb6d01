/*
 * Passes three kinds of callbacks back into CropperActivity. OCR progress is forwarded unchanged.
 * A failure resets the screen so the user can try again. An OK activity result sets up ads again.
 * The failure reset matches the cleanup OcrTask does after a scan finishes.
 */
package app.ui.callbacks

import android.preference.PreferenceManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.Group
import app.consent.AdConfig
import com.google.android.gms.tasks.OnFailureListener
import ocr2.ProgressCallback
import ocr2.ProgressValues
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

/** Activity-result, failure and progress callbacks for CropperActivity. */
class CropperCallbacks(private val activity: CropperActivity) :
    ActivityResultCallback<ActivityResult>,
    OnFailureListener,
    ProgressCallback {

    override fun onProgress(progress: ProgressValues) { activity.onProgress(progress) }

    /**
     * Cancels the timer, re-enables the buttons and hides the animation group, then clears the
     * isOutside preference and sets AdConfig.showingAd.
     */
    override fun onFailure(e: Exception) {
        activity.countDownTimer?.cancel()
        activity.canShowAd = true
        activity.setButtonsEnabled(true)
        (activity.mCropperBinding.endOpacityAnimation as Group).visibility = android.view.View.GONE
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.edit().putBoolean("isOutside", false).apply()
        AdConfig.showingAd = true
    }

    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, including a cancelled result, leaves the ads as they are.
        if (result.resultCode == android.app.Activity.RESULT_OK) activity.setupAds()
    }
}

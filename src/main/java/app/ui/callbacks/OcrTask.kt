/*
 * Runs OCR on a cropped bitmap off the main thread and hands the text to CropperActivity.
 * doInBackground scales the image and converts it with Leptonica. It then applies up to four
 * cleanup steps, each switched by a shared preference that defaults to on, and reads the text
 * through OcrEngine.baseApi. Failures come back as strings starting with "Scan Failed: ". On the
 * main thread, onPostExecute checks that prefix. It either shows an error toast and re-enables the
 * buttons, or stores the image and text in the view model's repository and moves on to
 * translation, possibly through an interstitial ad.
 */
package app.ui.callbacks

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.text.Html
import androidx.constraintlayout.widget.Group
import app.consent.AdConfig
import app.dialog.showInterstitialAd
import app.binding.ViewBindingHolder
import app.translation.language.OcrEngine
import com.googlecode.leptonica.android.AdaptiveMap
import com.googlecode.leptonica.android.Binarize
import com.googlecode.leptonica.android.Convert
import com.googlecode.leptonica.android.Enhance
import com.googlecode.leptonica.android.ReadFile
import com.googlecode.leptonica.android.Rotate
import com.googlecode.leptonica.android.Skew
import com.googlecode.leptonica.android.WriteFile
import com.dortalor.android.sdk.utils.IKUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

/** OCR preprocessing and text extraction task for CropperActivity. */
class OcrTask(
    private val activity: CropperActivity
) : AsyncTask<Any?, Any?, Any?>() {

    /**
     * objects[0] must be a Bitmap; every return path yields a String even though the declared type
     * is Any.
     */
    override fun doInBackground(vararg objects: Any?): Any {
        var bitmap = objects[0] as Bitmap
        // Scale to a width of 800px, keeping the aspect ratio
        val height = (800f * bitmap.height / bitmap.width).toInt()
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, height, false)
        // The bitmap is copied to a mutable ARGB_8888 bitmap before Leptonica reads it, and the
        // result is converted to 8-bit for the filters below.
        var pix = Convert.convertTo8(
            ReadFile.readBitmap(
                bitmap.copy(Bitmap.Config.ARGB_8888, true)
            )
        )
        // The steps run in order: contrast normalization and unsharp masking come before Otsu
        // binarization, and the skew angle is measured on whatever image the earlier steps
        // produced.
        if ((ViewBindingHolder.getInstance().sharedPrefs as SharedPreferences).getBoolean("process_contrast", true)
        ) pix = AdaptiveMap.pixContrastNorm(pix)
        if ((ViewBindingHolder.getInstance().sharedPrefs as SharedPreferences).getBoolean("un_sharp_mask", true)
        ) pix = Enhance.unsharpMasking(pix)
        if ((ViewBindingHolder.getInstance().sharedPrefs as SharedPreferences).getBoolean("otsu_threshold", true)
        ) pix = Binarize.otsuAdaptiveThreshold(pix)
        if ((ViewBindingHolder.getInstance().sharedPrefs as SharedPreferences).getBoolean("deskew_img", true)
        ) pix = Rotate.rotate(pix, Skew.findSkew(pix))
        val bm = WriteFile.writeBitmap(pix)
        activity.mImageTextReader!!
        // Without an initialized engine, the task returns a failure string instead of going on to
        // setImage.
        if (OcrEngine.baseApi == null) return "Scan Failed: " +
                ("ImageTextReader not initialized properly")
        OcrEngine.baseApi!!.setImage(bm)
        return try {
            var result = OcrEngine.baseApi!!.utF8Text
            // An empty result becomes a failure message, so onPostExecute treats it like any other
            // failed scan.
            if (result.isEmpty()) result =
                "Scan Failed: " + ("Couldn't read the image\n" +
                        "Problem may be related to Tesseract or no Text on Image!")
            result
        } catch (e: Exception) {
            "Scan Failed: " + ("WTF: Must be reported to developer!")
        }
    }

    /**
     * Runs on the main thread. Whatever the outcome, it first hides the loading animation and
     * resets the isOutside and showingAd flags.
     */
    override fun onPostExecute(o: Any?) {
        val result = o as String
        (activity.mCropperBinding.endOpacityAnimation as Group).visibility = android.view.View.GONE
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.edit().putBoolean("isOutside", false).apply()
        AdConfig.showingAd = true
        val text =
            Html.fromHtml(result).toString().trim().toString()
        val bitmap = activity.bitmap!!
        // Both empty trimmed text and a result with the failure prefix are reported to the user as
        // no text found.
        if (text.length == 0 || result.startsWith("Scan Failed: ")) {
            com.bumptech.glide.d_2.showToast(
                activity, activity.getString(R.string.no_text_found))
            activity.canShowAd = true
            activity.setButtonsEnabled(true)
        } else {
            activity.viewModel.repository.image = bitmap
            activity.viewModel.repository.text = text
            try {
                // An interstitial is shown only when d_2.isInternetAvailable is true, IS_PURCHASED is false and no
                // IAP user is present; otherwise the translation screen opens directly.
                if (com.bumptech.glide.d_2.isInternetAvailable(activity)) {
                    if (!(com.bumptech.glide.d_2.j(activity)).getBooleanOrDefault(
                            "IS_PURCHASED", false
                        )
                    )
                        if (!IKUtils.isUserIAPAvailable()) {
                            showInterstitialAd(
                                activity,
                                "camera_translate_start_check",
                                CropperAdCallback(activity, 1),
                                activity.lifecycle
                            )
                        } else activity.openImageTranslation()
                    else activity.openImageTranslation()
                } else activity.openImageTranslation()
            } catch (e: java.lang.Exception) {
                // If showing the ad or opening the translation screen throws, the buttons are
                // re-enabled so the user can try again.
                activity.setButtonsEnabled(true)
            }
        }
        // The countdown timer is cancelled on both the success and the failure branch.
        activity.countDownTimer?.cancel()
    }
}

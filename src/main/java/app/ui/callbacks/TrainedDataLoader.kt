/*
 * Called as a no-argument function, it rebuilds the OCR engine for one language from a data
 * directory and stores it on the cropper activity. The shared instance is released first when the
 * activity already holds one.
 */
package app.ui.callbacks

import app.translation.language.OcrEngine
import java.io.File
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class TrainedDataLoader(private val activity: CropperActivity, private val dataDir: File, private val language: String) :
    () -> Unit {

    override fun invoke() {
        try {
            if (activity.prefsHolder != null) {
                OcrEngine.instance.release()
            }
            activity.prefsHolder = OcrEngine.create(
                dataDir.absolutePath, language, activity.psmMode, CropperCallbacks(activity)
            )
        } catch (e: Exception) {
            // On failure, remove the language data file and clear the engine.
            File(
                activity.tessDataDir, String.format("%s.traineddata", language)
            ).delete()
            // Any exception deletes that language's file in tessDataDir, for example
            // "eng.traineddata" for "eng", and leaves no engine on the activity.
            activity.prefsHolder = null
        }
    }
}

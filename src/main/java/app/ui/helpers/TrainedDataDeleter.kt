package app.ui.helpers

import android.util.Log
import androidx.camera.core.processing.g_2
import app.util.ImageLanguageUtils
import java.io.File
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class TrainedDataDeleter(
    private val sheet: LanguageSelectionSheetForOCR,
    private val languageCode: LanguageCode,
) {
    /**
     * Removes the OCR data file for this language and, only if it existed, refreshes the sheet on
     * the UI thread; a missing file is just logged.
     */
    suspend operator fun invoke() {
        // Delete language data file
        val dataSource = ImageLanguageUtils.getTrainingDataType()
        // Code and name are handed to the UI-thread callback
        val code = Ref.ObjectRef<String>()
        code.element = languageCode.code
        val name = Ref.ObjectRef<String>()
        name.element = languageCode.name
        // The file name is built from the OCR code, not the language code, e.g. ocrCode "eng"
        // gives "eng.traineddata" inside tessDataDir.
        val destInternalStorage = File(sheet.tessDataDir, String.format("%s.traineddata", languageCode.ocrCode))
        if (destInternalStorage.exists()) {
            // The result of delete() is ignored, so the UI callback runs even if removal fails.
            destInternalStorage.delete()
            sheet.activity.runOnUiThread(
                g_2(
                    12,
                    sheet,
                    languageCode,
                    code,
                    name
                )
            )
        } else {
            Log.d(sheet.logTag, "Language data not found for $languageCode destf: $destInternalStorage")
        }
    }
}

/*
 * Builds the OCR engine for the chosen language on a background thread and stores it on the sheet
 * as ocrHelper. An existing engine is first released through the OcrEngine singleton. If the new
 * engine reports it is not initialised, the language's data file is deleted from tessDataDir and
 * ocrHelper is cleared. Exceptions are only printed.
 */
package app.ui.helpers

import app.translation.language.OcrEngine
import java.io.File
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class TessInitThread(val sheet: LanguageSelectionSheetForOCR, val tessdataDir: File, val language: LanguageCode) :
    Thread() {
    override fun run() {
        try {
            sheet.ocrHelper?.let {
                OcrEngine.instance!!.release()
            }

            sheet.ocrHelper = OcrEngine.create(
                tessdataDir.absolutePath,
                language.ocrCode,
                sheet.pendingCount,
                OcrSearchFocusListener(sheet)
            )
            // Drop the data file when the engine could not be initialised with it
            if (!sheet.ocrHelper!!.isInitialized) {
                File(sheet.tessDataDir, language.ocrCode + ".traineddata").apply {
                    delete()
                }
                sheet.ocrHelper = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

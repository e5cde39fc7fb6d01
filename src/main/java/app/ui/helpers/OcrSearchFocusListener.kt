/*
 * On the OCR language sheet, the search field loses focus when visibility turns off and the field
 * is empty. Progress updates are ignored.
 */
package app.ui.helpers

import app.dialog.VisibilityListener
import ocr2.ProgressCallback
import ocr2.ProgressValues
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class OcrSearchFocusListener(
    private val ocr: LanguageSelectionSheetForOCR
) : VisibilityListener, ProgressCallback {

    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            if (ocr.binding.etSearch.text.isEmpty()) {
                ocr.binding.etSearch.clearFocus()
            }
        }
    }

    override fun onProgress(values: ProgressValues) {
    }
}

/*
 * Once the dialog is shown, the tab choice is posted to the fragment's view so it runs on that
 * view's message queue.
 */
package app.ui.helpers

import android.content.DialogInterface
import android.os.Bundle
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class OcrSheetShowListener(
    private val fragment: LanguageSelectionSheetForOCR,
    private val originalBundle: Bundle?
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        fragment.view?.post {
            // originalBundle must not be null here, or the !! throws. A title of exactly
            // "Translate from OCR" selects true, and any other or missing title selects false.
            if (originalBundle!!.getString("title") == "Translate from OCR") {
                fragment.selectTab(true)
            } else {
                fragment.selectTab(false)
            }
        }
    }
}

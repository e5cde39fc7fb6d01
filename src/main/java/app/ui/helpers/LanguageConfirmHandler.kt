/*
 * Applies a language picked in the sheet. It records the language's index, stores the code under
 * the sheet's title in preferences, and adds it to the recent list unless it was picked from
 * there. It then notifies the sheet's listener and closes the sheet. For languages with Tess
 * support, when saveToRecent is set, these steps run only if the preference keyed by the OCR code
 * is true; otherwise a not-downloaded message is shown and the sheet stays open.
 */
package app.ui.helpers

import android.widget.Toast
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

/**
 * Handles language confirmation.
 */
class LanguageConfirmHandler(val sheet: LanguageSelectionSheetForOCR, val saveToRecent: Boolean) :
    (LanguageCode, String, Boolean) -> Unit {
    override fun invoke(lang: LanguageCode, code: String, _isRecent: Boolean) {
        // The index is found from the code before either branch, because both branches read the
        // language name from listLanguages at that index.
        sheet.selectedIndex = sheet.findLanguageIndex(code)
        if (lang.isTessSupported && saveToRecent) {
            // ocrCode is asserted non-null here, so a Tess-supported language must carry one or
            // this throws.
            if (sheet.preferenceHelper.getBoolean(lang.ocrCode!!)){
                val selectedLanguage = sheet.listLanguages[sheet.selectedIndex].name
                sheet.preferenceHelper.saveString(sheet.title, code)
                // A pick made from the recent list is not saved into it again.
                if (!_isRecent) {
                    d_2.saveRecentLanguages(
                        sheet.requireContext(),
                        sheet.selectedIndex,
                        true,
                        code,
                        sheet.recentLanguages,
                        sheet.listLanguages,
                        sheet.recentPrefKey, false
                    )
                }
                sheet.listener?.onLanguageSelected(lang, sheet.title, code, selectedLanguage)

                sheet.dismiss()
            }else{
                Toast.makeText(sheet.activity, sheet.getString(R.string.msg_not_download), Toast.LENGTH_SHORT).show()
            }
        } else {
            // Without Tess support, or when saveToRecent is false, the selection is applied with
            // no availability check.
            val selectedLanguage = sheet.listLanguages[sheet.selectedIndex].name
            sheet.preferenceHelper.saveString(sheet.title, code)
            if (!_isRecent) {
                d_2.saveRecentLanguages(
                    sheet.requireContext(),
                    sheet.selectedIndex,
                    true,
                    code,
                    sheet.recentLanguages,
                    sheet.listLanguages,
                    sheet.recentPrefKey, false
                )
            }
            sheet.listener?.onLanguageSelected(lang, sheet.title, code, selectedLanguage)

            sheet.dismiss()
        }


    }
}

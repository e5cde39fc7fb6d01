/*
 * Deletes a language's OCR trained-data file from the sheet's tessdata directory, then updates the
 * sheet on the UI thread. It records recent languages through saveRecentLanguages and drops the
 * deleted entry from sheet.recentLanguages, clearing its selected flags. It then selects the first
 * remaining recent language, or English, saving that code under sheet.title. Finally it refreshes
 * the recent group, saves the selection, rebuilds the recent adapter and notifies the listener. If
 * no file exists, it only logs.
 */
package app.ui.helpers

import android.util.Log
import android.widget.Toast
import app.util2.AppUtils
import app.util4.ViewUtils
import app.util.ImageLanguageUtils
import java.io.File
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class TrainedDataDeleter(
    private val sheet: LanguageSelectionSheetForOCR,
    private val languageCode: LanguageCode,
) {
    suspend operator fun invoke() {
        // Delete language data file
        val dataSource = ImageLanguageUtils.getTrainingDataType()
        // Code and name are handed to the UI-thread callback
        val code = Ref.ObjectRef<String>()
        // Code and name start as the deleted language and are overwritten when a replacement is
        // selected. The listener therefore gets the replacement, or the deleted language if no
        // entry matched.
        code.element = languageCode.code
        val name = Ref.ObjectRef<String>()
        name.element = languageCode.name
        // The file name comes from ocrCode, not code; for example, ocrCode "eng" gives
        // eng.traineddata.
        val destInternalStorage = File(sheet.tessDataDir, String.format("%s.traineddata", languageCode.ocrCode))
        if (destInternalStorage.exists()) {
            destInternalStorage.delete()
            // All list and view changes go through runOnUiThread, since this suspend function may
            // run off the main thread.
            sheet.activity.runOnUiThread {
                val lang = languageCode
                AppUtils.showToast(sheet.activity, "${lang.name} data deleted successfully", Toast.LENGTH_LONG)

                val context = sheet.requireContext()
                com.bumptech.glide.d_2.saveRecentLanguages(context, sheet.findLanguageIndex(lang.code), false, lang.code,
                    sheet.recentLanguages, sheet.listLanguages, sheet.recentPrefKey, true)

                val deletedIndex = sheet.recentLanguages.indexOfFirst { it.code == lang.code }
                if (deletedIndex >= 0) {
                    // Only the first matching recent entry is removed, and both it and the full
                    // list's matching entry are unselected.
                    val wasSelected = sheet.recentLanguages.removeAt(deletedIndex).apply { selected = false }
                    sheet.listLanguages.firstOrNull { it.code == wasSelected.code }?.selected = false
                }

                // The label of the side being edited shows the new selection.
                val selectedLabel = if (sheet.selectionMode == "source") sheet.binding.tvSourceSelectedLanguage
                else sheet.binding.tvTranslationSelectedLanguage
                // The first remaining recent language becomes the new selection and is persisted
                // under sheet.title.
                if (sheet.recentLanguages.isNotEmpty()) {
                    sheet.recentLanguages[0].selected = true
                    sheet.listLanguages.firstOrNull { it.code == sheet.recentLanguages[0].code }?.let { topLang ->
                        topLang.selected = true
                        code.element = topLang.code
                        name.element = topLang.name
                        sheet.preferenceHelper.saveString(sheet.title, topLang.code)
                        selectedLabel.setText(name.element)
                    }
                } else {
                    // If no entry has code "en", nothing is selected and nothing is saved.
                    sheet.listLanguages.firstOrNull { it.code == "en" }?.let { englishLang ->
                        englishLang.selected = true
                        code.element = englishLang.code
                        name.element = englishLang.name
                        sheet.preferenceHelper.saveString(sheet.title, englishLang.code)
                        selectedLabel.setText(name.element)
                    }
                }

                // The recent-languages group is hidden once none remain.
                if (sheet.recentLanguages.size > 0) {
                    ViewUtils.visible(sheet.binding.grpRecentLanguages)
                } else {
                    ViewUtils.gone(sheet.binding.grpRecentLanguages)
                }

                sheet.saveLanguageSelection(false)
                sheet.initRecentAdapter(true)
                sheet.listener?.onLanguageDeleted(lang, sheet.title, code.element, name.element)
                Log.d(sheet.logTag, "Language data deleted for ${sheet.title} code: ${code.element} name: ${name.element}")
            }
        } else {
            Log.d(sheet.logTag, "Language data not found for $languageCode destf: $destInternalStorage")
        }
    }
}

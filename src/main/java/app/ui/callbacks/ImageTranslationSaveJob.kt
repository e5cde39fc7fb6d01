/*
 * Builds a TranslationHistory row from the activity's current source and translated text, language
 * names and codes, stamped with the current time, then inserts it through the view model's
 * repository DAO.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity

suspend fun ImageTranslationActivity.saveTranslationHistory() {
    val translationViewModel = viewModel
    val history = TranslationHistory(
        0,
        originalText.toString(),
        translatedText.toString(),
        translateFrom,
        sourceLangCode,
        translateTo,
        targetLangCode,
        0,
        System.currentTimeMillis()
    )
    translationViewModel.repository.translationHistoryDao.insert(history)
}

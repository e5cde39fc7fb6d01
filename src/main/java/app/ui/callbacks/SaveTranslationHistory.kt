/*
 * Suspend extension that saves the current translation to the history table when there is input
 * text. It keeps the new row id and resets the favourite state for that row.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

suspend fun TranslationDetailActivity.saveTranslationHistory() {
    if (mBinding.etInputText.text.isNotEmpty()) {
        val viewModel = translationViewModel
        // The record holds the input, the result, each side's label text and language value, and
        // the current time in milliseconds.
        val history = TranslationHistory(
            0,
            mBinding.etInputText.text.toString(),
            mBinding.tvResult.text.toString(),
            mBinding.languageSelector.sourceLabel.text.toString(),
            sourceLanguage,
            mBinding.languageSelector.targetLabel.text.toString(),
            targetLanguage,
            0,
            System.currentTimeMillis()
        )
        // The id returned by insert lets later favourite changes refer to this row.
        historyId = viewModel.repository.translationHistoryDao.insert(history)
        isFavorite = false
        // runOnUiThread posts the view update to the main thread if this coroutine runs elsewhere.
        runOnUiThread { updateFavoriteState(false, false) }
        // These fields receive the input and result texts, not language values.
        translationViewModel.lastSourceLanguage = mBinding.etInputText.text.toString()
        translationViewModel.lastTargetLanguage = mBinding.tvResult.text.toString()
    }
}

package app.data.dao

import androidx.lifecycle.MutableLiveData
import app.ads3.AdsManager
import app.dialog.LanguagePrefs
import app.dialog.SingleEventLiveData
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao
import translate.all.language.translator.cameratranslator.model.PhraseCatSentences
import translate.all.language.translator.cameratranslator.model.PhraseTypes

/**
 * Phrase data and the phrase language pair kept in the preferences.
 */
class PhraseRepository(
    val prefManager: LanguagePrefs,
    val dbHelper: AdsManager,
    val phraseDb: TranslationHistoryDao,
) {
    /** The favourite phrases' DAO, as the phrase screens name it. */
    val translationHistoryDao: TranslationHistoryDao get() = phraseDb

    val phrases = MutableLiveData<ArrayList<PhraseTypes>>()
    val status = MutableLiveData<String?>()
    val phraseCache = SingleEventLiveData<PhraseCatSentences?>()

    /** Cache key: "translationId_langCodeFrom_langCodeTo". */
    fun buildKey(translationId: Int): String {
        // Defaults apply only while a preference is unset.
        val from = prefManager.getStringOrDefault("phrase_source_lang_code", "es-US")
        val to = prefManager.getStringOrDefault("phrase_trans_lang_code", "es-ES")
        // Example: id 7 with both defaults gives "7_es-US_es-ES". Changing either language makes
        // keys for the old pair no longer match.
        return "$translationId" + '_' + from + '_' + to
    }
}

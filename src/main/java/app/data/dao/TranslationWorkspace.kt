package app.data.dao

import android.graphics.Bitmap
import com.google.mlkit.vision.text.Text
import translate.all.language.translator.cameratranslator.api.networkServices.AiTranslateService
import translate.all.language.translator.cameratranslator.api.networkServices.TranslateService
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao

/**
 * Translation services and history DAO, plus the mutable source/translation state
 * that screens read and write.
 */
class TranslationWorkspace(
    val translationService: TranslateService,
    val aiTranslateService: AiTranslateService,
    val translationHistoryDao: TranslationHistoryDao,
) {
    /**
     * Nullable, so null is a third state besides true and false. It starts as false.
     */
    var saved: Boolean? = false
    /**
     * These start empty and live only in memory on this instance.
     */
    var image: Bitmap? = null
    var text: String? = null
    var result: Text? = null
}

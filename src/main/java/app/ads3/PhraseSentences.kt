/*
 * Reads the phrasebook database into sentence lists for the phrase screen. Category names are
 * loaded first into a map keyed by category_id. Then every sentence row, ordered by category and
 * priority, is paired with its translation column and its category's name. Language codes double
 * as column names, and the source and target codes come from saved preferences, with defaults when
 * nothing is saved.
 */
package app.ads3

import android.content.Context
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.model.PhrasesSentences

/** One phrase language with its sentences, as the phrase sentences screen lists them. */
class PhraseLanguage(val code: String, val name: String, val sentences: List<PhrasesSentences>)

/**
 * The phrase DB's sentences in [languageCode], each with its translation in the saved phrase
 * target language and its category's name. A language the DB has no column for gives no rows.
 */
fun Context.getPhrasesSentences(languageCode: String): List<PhrasesSentences> {
    /**
     * With no saved target code, the es-ES column is read for translations.
     */
    val target = d_2.j(this).getStringOrDefault("phrase_trans_lang_code", "es-ES")
    val db = AdsManager(this).readableDatabase
    val list = ArrayList<PhrasesSentences>()
    val names = HashMap<Int, String>()
    db.rawQuery("select * from categories", null).use { cursor ->
        val name = cursor.getColumnIndex(languageCode)
        // A missing name column skips the loop and leaves the map empty, so every sentence gets an
        // empty category name. A null name cell also becomes an empty string.
        while (name >= 0 && cursor.moveToNext()) {
            names[cursor.getInt(cursor.getColumnIndexOrThrow("category_id"))] = cursor.getString(name) ?: ""
        }
    }
    db.rawQuery("select * from sentences order by category_id, priority", null).use { cursor ->
        val word = cursor.getColumnIndex(languageCode)
        val translation = cursor.getColumnIndex(target)
        // Both the word column and the translation column must exist. If either is missing, for
        // example a target code with no column in the table, the loop never runs and an empty list
        // is returned.
        while (word >= 0 && translation >= 0 && cursor.moveToNext()) {
            val categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"))
            list.add(
                PhrasesSentences(
                    word = cursor.getString(word) ?: "",
                    translation = cursor.getString(translation) ?: "",
                    categoryId = categoryId,
                    language = languageCode,
                    categoryName = names[categoryId] ?: "",
                    id = cursor.getInt(cursor.getColumnIndexOrThrow("sentence_id")),
                    priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"))
                )
            )
        }
    }
    return list
}

/** The phrase languages the screen offers: the saved phrase source language and its sentences. */
fun Context.loadSupportedLanguages(): List<PhraseLanguage> {
    val prefs = d_2.j(this)
    val code = prefs.getStringOrDefault("phrase_source_lang_code", "en-US")
    return listOf(PhraseLanguage(code, prefs.getStringOrDefault("phrase_source_lang", "English"), getPhrasesSentences(code)))
}

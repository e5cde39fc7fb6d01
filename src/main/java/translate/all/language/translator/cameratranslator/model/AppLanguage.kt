/*
 * Language entry whose mutable defaultLanguage flag starts false and counts toward equality.
 */
package translate.all.language.translator.cameratranslator.model

data class AppLanguage(
    val flag: Int,
    val language: String,
    val languageCode: String,
    var defaultLanguage: Boolean = false
)

/*
 * Pairs a language code with its display name; equality compares both fields.
 */
package translate.all.language.translator.cameratranslator.model

data class PhraseLangItem(
    val lang_code: String,
    val name: String
)

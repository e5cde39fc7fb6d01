/*
 * Pairs a language_code with a name; equality compares both values.
 */
package translate.all.language.translator.cameratranslator.model

data class AppLangsItem(
    val language_code: String,
    val name: String
)

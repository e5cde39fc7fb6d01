/*
 * One synonym or antonym entry: the source word and its translation.
 */
package translate.all.language.translator.cameratranslator.api.networkServices

data class SynonymItem(
    val sourceText: String,
    val translated: String
)

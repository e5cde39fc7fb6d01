/*
 * One example pair: a source sentence and its translation.
 */
package translate.all.language.translator.cameratranslator.api.networkServices

data class AiExample(
    val sourceText: String,
    val translated: String
)

/*
 * Translated text together with the source language the service detected.
 */
package translate.all.language.translator.cameratranslator.api.networkServices

data class AiTranslateResult(
    val result: String,                    // translated text
    val detectedSourceLang: String
)

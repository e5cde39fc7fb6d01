/*
 * Envelope returned by ai/translate: a status code plus the translation result.
 */
package translate.all.language.translator.cameratranslator.api.networkServices

data class AiTranslateResponse(
    val statusCode: Int,
    val data: AiTranslateResult
)

package translate.all.language.translator.cameratranslator.api.networkServices

// Response: dùng cho /ai/examples
data class AiExamplesResponse(
    val examples: List<AiExample>
)

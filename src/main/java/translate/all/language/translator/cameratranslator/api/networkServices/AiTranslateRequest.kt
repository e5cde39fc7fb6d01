package translate.all.language.translator.cameratranslator.api.networkServices

// ── /ai/translate & /ai/examples  (POST body) ───────────────────────────────
data class AiTranslateRequest(
    val text: String,
    val from: String,   // source language code
    val to: String,     // target language code
    val model: String
)

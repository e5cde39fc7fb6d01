package translate.all.language.translator.cameratranslator.api.networkServices

// ── /ai/synonyms ────────────────────────────────────────────────────────────
data class SynonymsResponse(
    val synonyms: List<SynonymItem>,
    val antonyms: List<SynonymItem>
)

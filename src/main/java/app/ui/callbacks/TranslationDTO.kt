package app.ui.callbacks

/**
 * A translation as the detail screen compares it: both texts, both language codes and when it was
 * made. currentTranslation() is the last one saved to history.
 */
data class TranslationDTO(
    val inputText: String,
    val outputText: String,
    val sourceLang: String,
    val targetLang: String,
    val timestamp: Long
)

package translate.all.language.translator.cameratranslator.model

/**
 * One phrase of a phrase category: its text, its translation and the row's state flags.
 */
data class PhrasesSentences(
    val id: Int = 0,
    val cat_id: Int = 0,
    val phraseSentences: String = "",
    val translation: String = "",
    val language: String = "",
    val categoryName: String = "",
    val priority: Int = 0,
    var isFavourite: Boolean = false,
    var isSpeaking: Boolean = false,
    var isProcessing: Boolean = false
)

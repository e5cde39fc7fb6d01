/*
 * Holds one phrase row. Every parameter has a default, so it can be built with no arguments, and
 * cat_id takes categoryId's value unless given. phraseSentences always returns word and stores
 * nothing of its own.
 */
package translate.all.language.translator.cameratranslator.model

/**
 * One phrase of a phrase category: the sentence in the source language (word), its translation,
 * where it belongs, and the row's state flags (open = shown with its translation).
 */
data class PhrasesSentences(
    val word: String = "",
    @get:JvmName("translationText")
    val translation: String = "",
    val categoryId: Int = 0,
    val language: String = "",
    val categoryName: String = "",
    val id: Int = 0,
    val cat_id: Int = categoryId,
    val priority: Int = 0,
    var isFavourite: Boolean = false,
    var open: Boolean = false,
    @set:JvmName("markSpeaking")
    var isSpeaking: Boolean = false,
    @set:JvmName("markProcessing")
    var isProcessing: Boolean = false
) {
    val phraseSentences: String
        get() = word

    var favourite: Boolean
        @JvmName("favouriteFlag") get() = isFavourite
        @JvmName("markFavourite") set(value) {
            isFavourite = value
        }

    // The phrase screens also use the accessor names.
    fun getTranslation(): String = translation

    /**
     * Kotlin would also name isSpeaking's setter setSpeaking, clashing with this function on the
     * JVM. The markSpeaking, markProcessing, markFavourite and translationText renames avoid the
     * same clashes.
     */
    fun setSpeaking(speaking: Boolean) {
        isSpeaking = speaking
    }

    fun setProcessing(processing: Boolean) {
        isProcessing = processing
    }
}

package translate.all.language.translator.cameratranslator.model

/**
 * All properties, including the mutable playback and progress flags, count in equals and hashCode.
 */
data class ConversationMessages(
    val id: Int=0,
    var conversation_id:Int=0,
    val text: String="",
    val translation:String = "",
    val resultCode: String= "",
    val sourceCode: String="",
    val type: Int=0,
    val timeStamp:Long=0L,
    var isSpeaking: Boolean = false,
    var isProcessing: Boolean = false,
    var durationInMillis:Int = 0,
    var progress:Int = 0,
    var maxProgress:Int = 0
) {
    /**
     * A spoken turn: the speaker's language, what was said and its translation; the source side
     * (isFromSource) is shown on the left (type 1), the other side on the right (type 2).
     */
    constructor(sourceCode: String, text: String, translation: String, isFromSource: Boolean) : this(
        text = text,
        translation = translation,
        sourceCode = sourceCode,
        type = if (isFromSource) 1 else 2,
        timeStamp = System.currentTimeMillis()
    )
}

/*
 * Holds one conversation entry: the entered text, its translation, the two language codes and a
 * type, plus mutable speaking, processing and progress state.
 */
package translate.all.language.translator.cameratranslator.model

/**
 * Every property has a default, so ConversationMessages() builds an empty entry.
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
)

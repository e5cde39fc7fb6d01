/*
 * Tells the ListAdapter's diff which items are the same message and whether a row needs rebinding,
 * casting both items to ConversationMessages, so any other item type throws ClassCastException.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import translate.all.language.translator.cameratranslator.model.ConversationMessages

class ConversationDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldMessage = oldItem as ConversationMessages
        val newMessage = newItem as ConversationMessages
        // Identity is the id alone.
        return oldMessage.id == newMessage.id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldMessage = oldItem as ConversationMessages
        val newMessage = newItem as ConversationMessages
        // Only isSpeaking, isProcessing and progress are compared, so a changed text or
        // translation under the same id is not reported as a content change.
        return oldMessage.isSpeaking == newMessage.isSpeaking &&
                oldMessage.isProcessing == newMessage.isProcessing &&
                oldMessage.progress == newMessage.progress
    }
}

/*
 * Updates an existing conversation and links every message to the id of the fragment's
 * selectedConversation, not to the conversation argument's id. It then saves the messages and
 * clears the in-memory list.
 */
package app.dictionary.listeners

import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment

suspend fun updateConversationTask(conversationsFragment: ConversationsFragment, conversation: Conversation, intent: ArrayList<ConversationMessages>) {
    conversationsFragment.messages.repository.conversationDao.updateConversation(conversation)
    val item = intent.iterator()
    while (item.hasNext()){
        val temp = item.next()
        // The !! throws if selectedConversation is null while there are messages. With an empty
        // list, this line never runs.
        temp.conversation_id = conversationsFragment.messages.selectedConversation!!.id
    }
    conversationsFragment.messages.repository.chatDao.saveConversation(intent)
    conversationsFragment.messages.messages.clear()
}

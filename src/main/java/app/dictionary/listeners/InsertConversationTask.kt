/*
 * Inserts a new conversation, then stores the id returned by the insert on the conversation and on
 * every message. Only after that are the messages saved and the fragment's in-memory message list
 * cleared. The insert must come first because the ids depend on it.
 */
package app.dictionary.listeners

import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment

suspend fun insertConversationTask(conversationsFragment: ConversationsFragment, conversation: Conversation, intent: ArrayList<ConversationMessages>) {
    // The insert result is converted with toInt(). If it returns 42, the conversation and every
    // message get 42 as their id.
    val temp = conversationsFragment.messages.repository.conversationDao.insert(conversation)
    conversation.id = temp.toInt()
    val item = intent.iterator()
    while (item.hasNext()){
        val temp2 = item.next()
        temp2.conversation_id = temp.toInt()
    }
    conversationsFragment.messages.repository.chatDao.saveConversation(intent)
    conversationsFragment.messages.messages.clear()
}

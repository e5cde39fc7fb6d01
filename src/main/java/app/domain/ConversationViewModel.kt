/*
 * Deletes saved conversations together with their messages through the store's two DAOs, always
 * removing the conversation row first and then the messages sharing its id. The deletes are
 * suspend calls, so callers run them from a coroutine; the fields only hold screen state and are
 * not read by these methods.
 */
package app.domain

import androidx.lifecycle.ViewModel
import app.data.dao.ConversationStore
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.ConversationMessages

class ConversationViewModel(val repository: ConversationStore) : ViewModel() {
    var conversations = ArrayList<ConversationMessages>()
    val messages = ArrayList<translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages>()
    var selectedConversation: Conversation? = null
    var currentQuery = ""
    var currentLanguage = ""

    /**
     * Deletes in list order, so if one call throws, the conversations before it stay deleted.
     */
    suspend fun deleteConversations(conversations: ArrayList<translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation>) {
        for (conversation in conversations) {
            repository.conversationDao.deleteUserConversation(conversation.id)
            repository.chatDao.deleteUserConversationMessages(conversation.id)
        }
    }

    suspend fun deleteConversation(conversationId: Int) {
        repository.conversationDao.deleteUserConversation(conversationId)
        repository.chatDao.deleteUserConversationMessages(conversationId)
    }

    suspend fun clearAllConversations() {
        repository.conversationDao.deleteAllConversations()
        repository.chatDao.deleteAllConversationMessages()
    }

}

package app.data.dao

import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao

/**
 * Holds the DAOs for conversations and their chat messages.
 */
class ConversationStore(
    val conversationDao: ConversationDao,
    val chatDao: ConversationChatDao,
)

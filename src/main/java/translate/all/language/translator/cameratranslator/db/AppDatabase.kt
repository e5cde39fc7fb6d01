/*
 * Declares the Room database over four tables: translation history, conversations, conversation
 * messages and favourite phrases. Room generates the concrete class, and each accessor hands out
 * one DAO. Favourite phrases have no DAO of their own and are reached through the history DAO.
 */
package translate.all.language.translator.cameratranslator.db

import androidx.room.Database
import androidx.room.RoomDatabase
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao
import translate.all.language.translator.cameratranslator.db.entities.FavPhrases
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

/**
 * The version must be raised whenever these entities' columns change. exportSchema writes the
 * schema as JSON at build time when a schema location is set.
 */
@Database(
    entities = [
        TranslationHistory::class,
        Conversation::class,
        ConversationMessages::class,
        FavPhrases::class,
    ],
    version = 1,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transHistory(): TranslationHistoryDao
    abstract fun conversation(): ConversationDao
    abstract fun conversationChat(): ConversationChatDao
}

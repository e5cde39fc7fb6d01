/*
 * Reads and writes ConversationMessages rows for one chat or for all chats. saveConversation
 * replaces a chat's stored messages with the given list by deleting them first and then inserting
 * each element in list order.
 */
package translate.all.language.translator.cameratranslator.db.dao.conversationDaos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages

@Dao
interface ConversationChatDao {

    /**
     * REPLACE lets a message that keeps an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversationMessages: ConversationMessages)

    /**
     * Room watches the whole table, so this LiveData re-emits after a change to any conversation's
     * messages, not only this one.
     */
    @Query("SELECT * FROM ConversationMessages where conversation_id = :id ORDER BY id ASC")
    fun getAllConversationMessages(id: Int): LiveData<List<ConversationMessages>>

    @Query("DELETE FROM ConversationMessages")
    fun deleteAllConversationMessages()

    @Delete
    suspend fun delete(conversationMessages: ConversationMessages)

    @Query("DELETE FROM ConversationMessages where conversation_id = :conversationId")
    suspend fun deleteUserConversationMessages(conversationId: Int)

    /**
     * The list must not be empty, or list[0] throws. Only messages of the first element's
     * conversation_id are deleted before the inserts.
     */
    suspend fun saveConversation(list: List<ConversationMessages>) {
        deleteUserConversationMessages(list[0].conversation_id)
        for (msg in list) {
            insert(msg)
        }
    }
}

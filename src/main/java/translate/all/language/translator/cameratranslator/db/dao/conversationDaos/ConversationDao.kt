/*
 * Room access to the Conversation table. It offers an insert that returns the new row id, a
 * newest-first LiveData list, updates, and single or full deletes, plus a bulk delete of
 * ConversationMessages. deleteSelectedConversation deletes by each element's id in list order, and
 * an empty list deletes nothing.
 */
package translate.all.language.translator.cameratranslator.db.dao.conversationDaos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.runBlocking
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation

@Dao
interface ConversationDao {

    /**
     * The returned Long is the SQLite rowid of the row that was written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversationHistory: Conversation): Long

    /**
     * ORDER BY id DESC puts the highest id first.
     */
    @Query("SELECT * FROM Conversation ORDER BY id DESC")
    fun getAllConversation(): LiveData<List<Conversation>>

    @Query("DELETE FROM Conversation")
    fun deleteAllConversations()

    @Query("DELETE FROM Conversation where id = :id")
    suspend fun deleteUserConversation(id: Int)

    @Delete
    suspend fun delete(conversationHistory: Conversation)

    @Update
    suspend fun updateConversation(conversationHistory: Conversation)


    @Query("DELETE FROM ConversationMessages")
    fun deleteAllConversationMessages()


    suspend fun deleteSelectedConversation(list: List<Conversation>) {
        for (i in list.indices) {
            runBlocking {
                deleteUserConversation(list[i].id)
            }
        }
    }
}

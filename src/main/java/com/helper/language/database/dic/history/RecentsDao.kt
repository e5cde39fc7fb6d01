/*
 * Room queries for the recent table, keyed by word: a newest-first observable list, lookups,
 * single and bulk deletes, and an update of the bookmark flag.
 */
package com.helper.language.database.dic.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentsDao {
    @Query("SELECT * FROM recent ORDER BY time DESC")
    fun getAllRecent(): Flow<List<Recentt>>

    /**
     * IGNORE keeps the existing row, and its original time, when the word is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(recent: Recentt)

    @Delete
    fun deleteSingle(recent: Recentt)

    @Query("SELECT * FROM recent WHERE word =:word")
    fun getWord(word: String): Recentt?

    // delete list
    @Query("DELETE FROM recent  WHERE word  IN (:selectedItems)")
    fun deleteList(selectedItems: List<String>)
    @Query("UPDATE recent SET bookmark =:bookmark WHERE word = :word")
    fun update(word: String, bookmark : Int)
}

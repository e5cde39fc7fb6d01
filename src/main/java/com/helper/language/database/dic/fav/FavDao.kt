/*
 * Room queries for the bookmark table, keyed by word: an observable list of all rows, plus calls
 * to insert, look up and delete rows.
 */
package com.helper.language.database.dic.fav

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavDao {
    /**
     * Oldest first, since time ascends; the Flow emits again after each change to the table.
     */
    @Query("SELECT * FROM bookmark ORDER BY time")
    fun getAllBookmarks():Flow<List<Favourites>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookmark:Favourites)

    @Delete
    fun delete(bookmark:Favourites)

    @Query("SELECT * FROM bookmark as fav WHERE fav.word = :word LIMIT 1")
    fun checkWordExist(word:String):Favourites?
    // delete list
    @Query("DELETE FROM bookmark  WHERE word  IN (:selectedItems)")
    fun deleteList(selectedItems: List<String>)
}

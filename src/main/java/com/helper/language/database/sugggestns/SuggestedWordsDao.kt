/*
 * Writes suggestion words, replacing duplicates, and reads them back by prefix.
 */
package com.helper.language.database.sugggestns

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SuggestedWordsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSuggestedWords(suggestedWords: List<RecommandedWords>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSuggestedWord(suggestedWord: RecommandedWords)

    /**
     * Prefix match: query "ap" becomes LIKE 'ap%' and matches apple; SQLite LIKE ignores ASCII
     * case by default.
     */
    @Query("SELECT * FROM RecommandedWords WHERE words LIKE :query || '%'")
    fun getSuggestedWords(query: String): List<RecommandedWords>
}

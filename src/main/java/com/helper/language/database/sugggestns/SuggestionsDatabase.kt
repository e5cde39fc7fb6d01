/*
 * Room database at schema version 1, holding only the suggestion table and its DAO.
 */
package com.helper.language.database.sugggestns

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [RecommandedWords::class], version = 1)
abstract class SuggestionsDatabase : RoomDatabase() {
    abstract fun getSuggestedWordDao(): SuggestedWordsDao
}

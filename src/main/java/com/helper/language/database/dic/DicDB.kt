/*
 * Declares the Room database at schema version 1 with two entity tables, recent entries and
 * favourites, and one abstract DAO property for each.
 */
package com.helper.language.database.dic

import androidx.room.Database
import androidx.room.RoomDatabase

import com.helper.language.database.dic.fav.FavDao
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.database.dic.history.RecentsDao
import com.helper.language.database.dic.history.Recentt

@Database(entities = [Recentt::class, Favourites::class], version = 1)
abstract class DicDB : RoomDatabase() {

    abstract val recentDao: RecentsDao

    abstract val bookmarkDao: FavDao

}

/*
 * Uses the dictionary's two Room databases through their DAOs. The first test expects a second
 * insert of the same word to keep the first response, and update to set the bookmark. The second
 * opens a database copied from a packaged asset and expects the words matching "hel".
 */
package com.helper.language.database

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.helper.language.database.dic.DicDB
import com.helper.language.database.dic.history.Recentt
import com.helper.language.database.sugggestns.SuggestionsDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DictionaryDatabasesTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun recentLookupKeepsFirstResponseAndTakesBookmark() {
        val db = Room.databaseBuilder(context, DicDB::class.java, "allword_dictionary").allowMainThreadQueries().build()
        db.recentDao.insert(Recentt("apple", "first", time = 1L))
        db.recentDao.insert(Recentt("apple", "second", time = 2L))
        db.recentDao.update("apple", 1)
        // Expected: word apple, the first response, bookmark 1 and time 1 from the first insert.
        assertEquals(Recentt("apple", "first", 1, 1L), db.recentDao.getWord("apple"))
        db.close()
    }

    @Test
    fun suggestionsComeFromThePackagedDatabase() {
        val db = Room.databaseBuilder(context, SuggestionsDatabase::class.java, "recommended_database")
            .createFromAsset("recommended_database.db").allowMainThreadQueries().build()
        // Sorted descending so the check does not depend on the query's order: help comes before
        // hello.
        assertEquals(listOf("help", "hello"), db.getSuggestedWordDao().getSuggestedWords("hel").map { it.words }.sortedDescending())
        db.close()
    }
}

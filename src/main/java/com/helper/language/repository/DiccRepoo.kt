/*
 * Joins the dictionary service with three local DAOs. Lookups come back as a one-value Flow of
 * RqusttResultt on the IO dispatcher, and successful answers are saved as recents. Bookmark
 * changes are written both to the recent flag and to the bookmark table so the two stay in step.
 */
package com.helper.language.repository

import com.google.gson.Gson
import com.helper.language.database.dic.fav.FavDao
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.database.dic.history.RecentsDao
import com.helper.language.database.dic.history.Recentt
import com.helper.language.database.sugggestns.SuggestedWordsDao
import com.helper.language.dicc.DictionaryWord
import com.helper.language.networkk.RqusttResultt
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import translate.all.language.translator.cameratranslator.util.ApiService

/** The dictionary: lookups through the service, recents, bookmarks and word suggestions. */
class DiccRepoo(
    val apiService: ApiService,
    val recentsDao: RecentsDao,
    val favDao: FavDao,
    val suggestedWordsDao: SuggestedWordsDao,
) {
    /**
     * Created once with the repository; it is the DAO's live Flow and emits again whenever
     * bookmarks change.
     */
    val bookmark: Flow<List<Favourites>> = favDao.getAllBookmarks()

    /**
     * Looks the word up in the service; an answer is kept as a recent (a word already there keeps
     * its first row).
     */
    fun getWord(word: String): Flow<RqusttResultt> = flow {
        // Everything in this block, including the recent insert, runs on the IO dispatcher because
        // of flowOn.
        val result = try {
            val response = apiService.getWord(word)
            val body = response.body()
            if (response.isSuccessful && !body.isNullOrEmpty()) {
                // The body is serialized to JSON once; that string is what the recent stores, and
                // the same string is parsed again as DictionaryWord for the result.
                val json = Gson().toJson(body)
                recentsDao.insert(Recentt(word, json))
                RqusttResultt.Success(Gson().fromJson(json, DictionaryWord::class.java))
            } else if (response.code() == 404) {
                RqusttResultt.Error(Exception("1"))
            } else {
                RqusttResultt.Error(Exception("2"))
            }
        } catch (e: IOException) {
            // Only an IOException is mapped to "3"; any other exception, such as one from the
            // database insert, propagates out of the flow.
            RqusttResultt.Error(Exception("3"))
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /** The stored recent of the word, or null. */
    fun getRecentWord(word: String): Flow<Recentt?> =
        flow { emit(recentsDao.getWord(word)) }.flowOn(Dispatchers.IO)

    /**
     * The DAO's live list, newest first, which emits again on every change to recent.
     */
    fun getRecent(): Flow<List<Recentt>> = recentsDao.getAllRecent()

    /**
     * A blocking delete on the caller's thread, unlike the lookups, which run on the IO
     * dispatcher.
     */
    fun deleteRecent(words: List<String>) = recentsDao.deleteList(words)

    /** The suggested words themselves, as the search field's drop-down shows and looks them up. */
    fun getSuggestedWords(query: String): List<String> =
        suggestedWordsDao.getSuggestedWords(query).map { it.words }

    /** Stores the recent's bookmark flag and adds it to, or removes it from, the bookmarks. */
    fun bookmarkRecent(recent: Recentt) {
        // The flag is written to the recent row first; a value of 1 then adds a bookmark, and any
        // other value, such as 0, deletes the word's bookmark.
        recentsDao.update(recent.word, recent.bookmark)
        if (recent.bookmark == 1) {
            favDao.insert(Favourites(recent.word, recent.response))
        } else {
            favDao.deleteList(listOf(recent.word))
        }
    }

    /** Removes the bookmarks and clears their recents' bookmark flag. */
    fun deleteBookmark(bookmarks: List<Favourites>) {
        // Each removed word is then set to 0 on its recent, the value that bookmarkRecent treats
        // as not bookmarked.
        favDao.deleteList(bookmarks.map { it.word })
        bookmarks.forEach { recentsDao.update(it.word, 0) }
    }
}

package translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.runBlocking
import translate.all.language.translator.cameratranslator.db.entities.FavPhrases
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

@Dao
interface TranslationHistoryDao {

    // Insert data into the table
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(translationHistory: TranslationHistory): Long

    /**
     * No ORDER BY, so row order is not guaranteed.
     */
    @Query("SELECT * FROM TranslationHistory")
    fun getAllTransHistory(): LiveData<List<TranslationHistory>>

    @Delete
    suspend fun delete(translationHistory: TranslationHistory)

    @Update
    suspend fun update(translationHistory: TranslationHistory)

    // DELETE everything
    @Query("DELETE FROM TranslationHistory")
    fun deleteAllTranslationHistory()

    /**
     * This clears the whole FavPhrases table, not history rows.
     */
    @Query("DELETE FROM FavPhrases")
    fun deleteAllFav()

    /**
     * getFavoriteTranslations matches only fav = 1, so other non-zero values are not listed as
     * favourites.
     */
    @Query("UPDATE TranslationHistory SET fav = :fav WHERE id = :id")
    fun updateTranslation(fav: Int, id: Int)

    /**
     * Matches by phrase text and returns its row id, or null when it is not saved. With several
     * matches only one row's value is returned.
     */
    @Query("SELECT id FROM FavPhrases WHERE fav_translation = :id")
    fun getFavoritePhrase(id: String): Int?

    @Query("SELECT id FROM TranslationHistory WHERE text = :text AND translation = :translation")
    suspend fun getHistoryId(text: String, translation: String): Int?

    @Query("SELECT * FROM FavPhrases WHERE cat_id = :catId ORDER BY id DESC")
    fun getFavoritePhrases(catId: Int): LiveData<List<FavPhrases>>

    @Query("SELECT * FROM TranslationHistory WHERE fav = 1")
    fun getFavoriteTranslations(): LiveData<List<TranslationHistory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavPhrase(fav: FavPhrases): Long

    /**
     * SQLite table names are case-insensitive, so this targets FavPhrases.
     */
    @Query("DELETE FROM favphrases WHERE id = :id")
    suspend fun deleteFavPhrase(id: Int)

    // Deletes each of the given history records
    suspend fun deleteAllRecord(list: List<TranslationHistory>) {
        // @Delete matches rows by primary key only. Other fields are ignored.
        for (i in list.indices) {
            runBlocking {
                delete(list[i])
            }
        }
    }
}

/*
 * Room queries for a TaskCategories table. The list of all categories comes as LiveData that
 * re-emits on change, and the rest covers insert, update, lookup by name, and delete by id or of
 * every row.
 */
package translate.all.language.translator.cameratranslator.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import translate.all.language.translator.cameratranslator.db.entities.TaskCategories

@Dao
interface TaskCategoriesDao {

    @Query("SELECT * FROM TaskCategories")
    fun getAllCategories(): LiveData<List<TaskCategories>>

    @Query("DELETE FROM TaskCategories")
    fun deleteAllCategories()

    /**
     * With REPLACE, an existing id deletes the old row and writes the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(category: TaskCategories)

    @Update
    suspend fun update(category: TaskCategories)

    @Query("SELECT * FROM TaskCategories WHERE cat_name = :categoryName LIMIT 1")
    suspend fun getCategory(categoryName: String): TaskCategories?

    @Query("DELETE FROM TaskCategories WHERE id = :categoryId")
    fun deleteCategory(categoryId: Int)
}

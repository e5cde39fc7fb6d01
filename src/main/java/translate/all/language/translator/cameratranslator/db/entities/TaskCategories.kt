/*
 * Room entity for task categories, keyed by an id the caller sets, since it is not generated.
 */
package translate.all.language.translator.cameratranslator.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TaskCategories(
    @PrimaryKey
    var id: Int = 0,
    @ColumnInfo
    var cat_name: String /// Name of the category
)

package translate.all.language.translator.cameratranslator.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 gets a new generated id; an existing id makes REPLACE overwrite that row.
 */
@Entity
data class FavPhrases(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "cat_id")
    val catUd: Int, //Id of the Category
    @ColumnInfo(name = "fav_translation")
    val favTrans: String,
)

package translate.all.language.translator.cameratranslator.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Ids are not generated, so each phrase needs a distinct id. Otherwise REPLACE overwrites it.
 */
@Entity
data class FavPhrases(
    @PrimaryKey
    val id: Int = 0,
    @ColumnInfo
    val catUd: Int, //Id of the Category
    @ColumnInfo
    val favTrans: String,
)

/*
 * Room entity for translation history entries, holding the text, its translation, both language
 * names and codes, a date and favourite and selection flags.
 */
package translate.all.language.translator.cameratranslator.db.entities.transHistory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The fav flag is an Int, defaulting to 0. Because selected is a column too, Room saves it as an
 * integer, so a selection state survives in the database.
 */
@Entity
data class TranslationHistory(@PrimaryKey(autoGenerate = true) val id:Int = 0,
                              @ColumnInfo val text:String, @ColumnInfo val translation:String,
                              @ColumnInfo val sourceLanguage:String, @ColumnInfo val sourceCode:String,
                              @ColumnInfo val resultLanguage:String, @ColumnInfo val resultCode:String,
                              @ColumnInfo var fav:Int = 0, @ColumnInfo val date:Long, @ColumnInfo var selected:Boolean = false) {
}

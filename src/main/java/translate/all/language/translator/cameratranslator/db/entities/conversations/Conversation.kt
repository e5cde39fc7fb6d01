/*
 * Room entity storing one conversation row with its language names, message, translation and
 * timestamp; the table is named after the class.
 */
package translate.all.language.translator.cameratranslator.db.entities.conversations

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 tells Room to generate the key on insert, so new rows should leave the default.
 */
@Entity
data class Conversation(@PrimaryKey(autoGenerate = true) var id:Int = 0, @ColumnInfo val sourceLangName:String, @ColumnInfo val transLangName:String, @ColumnInfo var message:String, @ColumnInfo var translation:String, @ColumnInfo var timeStamp:Long) {
}

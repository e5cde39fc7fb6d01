/*
 * Room entity for single messages, each carrying an integer conversation_id, text, translation,
 * language codes, a sender type and a timestamp.
 */
package translate.all.language.translator.cameratranslator.db.entities.conversations

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The type property is stored in the column "userType", so queries must use that name. No foreign
 * key is declared, so Room does not check conversation_id.
 */
@Entity
data class ConversationMessages(@PrimaryKey(autoGenerate = true) val id:Int = 0, @ColumnInfo var conversation_id:Int = 0,
                                @ColumnInfo val text:String = "", @ColumnInfo val translation:String = "",
                                @ColumnInfo val resultCode:String = "", @ColumnInfo val sourceCode:String = "", @ColumnInfo(name = "userType") val type:Int = 0, @ColumnInfo val timeStamp:Long = 0) {

}

/*
 * Holds one translated message with its language names, timestamp and selection flag, and flattens
 * it into a Parcel for transfer between Android components.
 */
package translate.all.language.translator.cameratranslator.model

import android.os.Parcel
import android.os.Parcelable

data class Conversation(
    val id : Int = 0,
    val sourceLangName : String,
    val transLangName : String,
    var message : String,
    var translation : String,
    var timeStamp: Long,
    var selected : Boolean = false
): Parcelable
{
    // Reads fields in writeToParcel's exact order; a null string comes back as empty text.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    // Parcel layout: Int, four Strings, Long, then selected as byte 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(sourceLangName)
        parcel.writeString(transLangName)
        parcel.writeString(message)
        parcel.writeString(translation)
        parcel.writeLong(timeStamp)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so Android finds it as the static field that rebuilds instances.
    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(source: Parcel): Conversation {
            return Conversation(source)
        }

        override fun newArray(size : Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }

}

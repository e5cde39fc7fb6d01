/*
 * Carries a history row between screens as a Parcelable. A Parcel stores values without names, so
 * writeToParcel and the Parcel constructor must list the same fields in the same order and types.
 * A field added to one of them at any other place shifts every value read after it.
 */
package translate.all.language.translator.cameratranslator.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The screens' copy of a history row (ConversationMapper converts it to and from the db entity); it
 * travels between screens as a Parcelable.
 */
data class TranslationHistory(
    val id: Int = 0,
    val text: String,
    val translation: String,
    val sourceLanguage: String,
    val sourceCode: String,
    val resultLanguage: String,
    val resultCode: String,
    var fav: Int = 0,
    val date: Long,
    var selected: Boolean = false
) : Parcelable {
    // Reads fields in exactly the order writeToParcel writes them; a null string becomes empty.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeString(translation)
        parcel.writeString(sourceLanguage)
        parcel.writeString(sourceCode)
        parcel.writeString(resultLanguage)
        parcel.writeString(resultCode)
        parcel.writeInt(fav)
        parcel.writeLong(date)
        // selected goes out as one byte, 1 for true and 0 for false; the reader counts any nonzero
        // byte as true.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances; naming this companion
     * CREATOR makes Kotlin expose it under that field name.
     */
    companion object CREATOR : Parcelable.Creator<TranslationHistory> {
        override fun createFromParcel(source: Parcel): TranslationHistory {
            return TranslationHistory(source)
        }

        override fun newArray(size: Int): Array<TranslationHistory?> {
            return arrayOfNulls(size)
        }
    }
}

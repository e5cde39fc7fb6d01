/*
 * Room entity and Parcelable that stores a billing order, keyed by its orderId string, with an end
 * date also held as text.
 */
package com.dortalor.android.sdk.data.dto.sdk.data

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity
@Parcelize
data class UserBillingDetail(
    @PrimaryKey @ColumnInfo val orderId: String,
    @ColumnInfo val endDate: String
): Parcelable {
    /**
     * Calling super gives the default Any form, the class name plus hash, instead of the data
     * class field listing.
     */
    override fun toString(): String {
        return super.toString()
    }
}

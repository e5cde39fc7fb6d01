/*
 * One bookmark row keyed by word; time defaults to the creation moment in epoch milliseconds.
 */
package com.helper.language.database.dic.fav

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "bookmark")
data class Favourites(
    @PrimaryKey
    val word: String,
    val response: String,
    val time: Long = System.currentTimeMillis()
)

/*
 * Recent row keyed by word; bookmark defaults to 0 and time to the creation millisecond.
 */
package com.helper.language.database.dic.history

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "recent")
data class Recentt(
    @PrimaryKey
    val word: String,
    val response: String,
    var bookmark:Int = 0,
    val time: Long = System.currentTimeMillis(),
)

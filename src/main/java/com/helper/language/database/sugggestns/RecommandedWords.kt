/*
 * Single-column suggestion row; the word itself is the primary key.
 */
package com.helper.language.database.sugggestns

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class RecommandedWords(
    @PrimaryKey
    val words: String,
)

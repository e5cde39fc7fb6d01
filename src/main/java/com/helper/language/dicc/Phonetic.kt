/*
 * Holds one pronunciation, where the written text or the audio reference may be null.
 */
package com.helper.language.dicc

import androidx.annotation.Keep

@Keep
data class Phonetic(
    val audio: String?,
    val text: String?
)

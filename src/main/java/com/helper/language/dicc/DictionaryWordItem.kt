/*
 * Ties one word to its pronunciations and to its meanings grouped by part of speech.
 */
package com.helper.language.dicc

import androidx.annotation.Keep

@Keep
data class DictionaryWordItem(
    val meanings: List<Meaning>,
    val phonetics: List<Phonetic>,
    val word: String
)

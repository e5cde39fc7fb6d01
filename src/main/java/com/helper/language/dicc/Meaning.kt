/*
 * Groups a word's definitions under one part of speech, with non-null synonym and antonym lists.
 */
package com.helper.language.dicc

import androidx.annotation.Keep

@Keep
data class Meaning(
    val antonyms: List<String>,
    val definitions: List<Definition>,
    val partOfSpeech: String,
    val synonyms: List<String>
)

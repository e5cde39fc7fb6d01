/*
 * Groups a part of speech with its definitions and non-null synonym and antonym lists.
 */
package translate.all.language.translator.cameratranslator.util.dictionary.model

import androidx.annotation.Keep

@Keep
data class Meaning(
    val antonyms: List<String>,
    val definitions: List<Definition>,
    val partOfSpeech: String,
    val synonyms: List<String>
)

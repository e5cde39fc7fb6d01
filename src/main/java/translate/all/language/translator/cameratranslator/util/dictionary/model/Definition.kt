/*
 * A single dictionary definition; example, synonyms and antonyms may be null.
 */
package translate.all.language.translator.cameratranslator.util.dictionary.model

import androidx.annotation.Keep

@Keep
data class Definition(
    val antonyms: List<String>?,
    val definition: String,
    val example: String?,
    val synonyms: List<String>?
)

/*
 * A pronunciation entry whose text and audio are each optional.
 */
package translate.all.language.translator.cameratranslator.util.dictionary.model

import androidx.annotation.Keep

@Keep
data class Phonetic(
    val audio: String?,
    val text: String?
)

/*
 * Holds the recent-lookup record for the word screen and turns its stored JSON response into plain
 * text for sharing or copying. recentPost starts the lookup flow, and buildWordText reads whatever
 * value recentLiveData holds at call time. It returns an empty string when there is no record or
 * no response.
 */
package app.dictionary.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.DictionaryWord
import com.helper.language.repository.DiccRepoo

class DictionaryViewModel(
    val dicRepository: DiccRepoo
) : ViewModel() {

    val recentLiveData = MutableLiveData<Recentt?>()

    /** Shows the stored lookup of the word (the word screen opens after the lookup saved it). */
    suspend fun recentPost(word: String) = RecentWordSearchAction(this, word).run()

    fun buildWordText(): String {
        val recent = recentLiveData.value

        // Gson parses the response string again on every call, and a null record or null response
        // skips parsing and gives the empty result.
        val wordList = recent?.response?.let {
            Gson().fromJson(it, DictionaryWord::class.java)
        }

        return if (wordList != null) {

            val allContent = StringBuilder()

            // The heading comes only from the first entry, though the phonetics and meanings of
            // every entry follow it.
            val firstWord = wordList[0].word

            allContent.append("$firstWord \n\n")

            wordList.forEach { everyWord ->

                if (everyWord.phonetics.isNotEmpty()) {
                    // Only the first phonetics text is printed. For one entry with one verb
                    // definition and an example, the result reads "run \n\nPhonetics: /rʌn/
                    // \n\nverb \n\n• move fast \nExample: she ran \n\n".
                    allContent.append("Phonetics: ${everyWord.phonetics[0].text} \n\n")
                }

                everyWord.meanings.forEach { everyMeaning ->
                    allContent.append("${everyMeaning.partOfSpeech} \n\n")

                    everyMeaning.definitions.forEach { everyDefinition ->

                        allContent.append("• ${everyDefinition.definition} \n")

                        if(everyDefinition.example!=null) {
                            allContent.append("Example: ${everyDefinition.example} \n")
                        }
                    }

                    if(everyMeaning.synonyms.isNotEmpty()){
                        allContent.append("Synonyms: ${everyMeaning.synonyms.joinToString(", ")} \n")
                    }

                    if(everyMeaning.antonyms.isNotEmpty()){
                        allContent.append("Antonyms: ${everyMeaning.antonyms.joinToString(", ")} \n")
                    }
                    allContent.append("\n")
                }
            }

            allContent.toString()
        } else {
            ""
        }
    }
}

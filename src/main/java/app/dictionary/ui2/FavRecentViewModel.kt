/*
 * Holds the dictionary repository and the live bookmark list for the bookmarks screen, plus a flag
 * that the tab listener checks and clears. It also turns a stored bookmark's JSON response into
 * share text.
 */
package app.dictionary.ui2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.dicc.DictionaryWord
import com.helper.language.repository.DiccRepoo

class FavRecentViewModel(val repositorys: DiccRepoo) : ViewModel() {

    val resultLiveData = MutableLiveData<List<Favourites>>()

    var pendingRefresh = false

    /** A bookmark as the share text shows it. */
    fun getFormattedFavourite(item: Favourites): String = formatFavourite(item)

    companion object {
        @JvmStatic
        fun formatFavourite(item: Favourites): String {
            // Parses the stored response and uses only its first entry; below, only the first
            // phonetic and the first definition of the first meaning are read, so each of these
            // lists must be non-empty.
            val resp = Gson().fromJson(item.response, DictionaryWord::class.java)[0]
            val header = resp.word
            // A null phonetic text gives an empty line in the output.
            val phonetic = if (resp.phonetics[0].text == null) "".replace("/", "") else resp.phonetics[0].text
            val meaning = resp.meanings[0].definitions[0].definition
            val example = resp.meanings[0].definitions[0].example ?: ""

            // Fields are separated by blank lines in the order word, phonetic, definition,
            // example. Nothing trails the example, so callers joining several bookmarks get no gap
            // between them.
            return "$header" + "\n\n" + "$phonetic" + "\n\n" + "$meaning" + " \n\n" + "$example"
        }
    }

}

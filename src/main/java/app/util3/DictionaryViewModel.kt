/*
 * Holds state for a dictionary screen: LiveData for a word, a lookup result and a speech result,
 * plus a flag shared by busy and selection mode. lookupWord runs a WordLookupJob in
 * viewModelScope, so the work ends when the ViewModel is cleared. Recent-word deletion maps items
 * to their words and passes them to the repository on the IO dispatcher. The companion builds a
 * speech recognition intent and turns a stored lookup response into share text.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.Definition
import com.helper.language.dicc.DictionaryWord
import com.helper.language.dicc.DictionaryWordItem
import com.helper.language.dicc.Meaning
import com.helper.language.repository.DiccRepoo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DictionaryViewModel(
    val repository: DiccRepoo
) : ViewModel() {
    val wordState: MutableLiveData<Any> = MutableLiveData()
    /**
     * This also backs isSelectionMode, so setting either one changes both.
     */
    var isBusy = false

    /** The tab's selection mode: the same flag as [isBusy]. */
    var isSelectionMode: Boolean
        get() = isBusy
        set(value) { isBusy = value }

    fun createSpeechIntent(): Intent = Companion.createSpeechIntent()

    /**
     * Deletes [items] from the recent words, off the main thread as Room requires. The words are
     * taken at once: the caller clears its selection right after.
     */
    suspend fun deleteRecentWords(items: List<Recentt>) {
        val words = items.map { it.word }
        withContext(Dispatchers.IO) { repository.deleteRecent(words) }
    }

    /**
     * Same as deleteRecentWords; it takes the same list and deletes by word.
     */
    suspend fun deleteRecentItems(items: List<Recentt>) = deleteRecentWords(items)

    /** A recent word as the share text shows it. */
    fun formatRecentWord(recent: Recentt): String = Companion.formatRecentWord(recent)
    val wordResult: MutableLiveData<Any> = MutableLiveData()
    val speechResult: MutableLiveData<Any> = MutableLiveData()

    companion object {
        fun createSpeechIntent(): Intent {
            // Asks for free-form English recognition with partial results.
            return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form")
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US")
                putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, "en-US")
                putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "en-US")
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "en-US")
                putExtra(RecognizerIntent.EXTRA_RESULTS, "en-US")
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            }
        }

        // Helper function to format the word result
        fun formatRecentWord(recent: Recentt): String {
            val gson = Gson()
            // The stored response is JSON whose first entry is used. An empty array, or an entry
            // with no meanings or definitions, throws an index error.
            val wordEntry = gson.fromJson<DictionaryWord>(recent.response, DictionaryWord::class.java)[0]
            Log.e("word", wordEntry.toString())
            val word = wordEntry.word
            val definition = wordEntry.meanings[0].definitions[0].definition
            val example = wordEntry.meanings[0].definitions[0].example

            // A missing example becomes empty text. For example, word "run" with definition "to
            // move fast" and no example gives "run\n\nto move fast \n\n".
            return "$word\n\n$definition \n\n${example ?: ""}"
        }
    }

    /**
     * The job gets this ViewModel, the word and the context, and runs when invoked inside the
     * launched coroutine.
     */
    fun lookupWord(context: Context, word: String) {
        viewModelScope.launch {
            WordLookupJob(viewModel = this@DictionaryViewModel, word, context)()
        }
    }
}

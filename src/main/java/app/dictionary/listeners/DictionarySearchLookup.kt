/*
 * Sends both ways of starting a dictionary search, a picked suggestion and the keyboard's action
 * key, into searchWord. searchWord checks the input and the connection before asking settings to
 * look the word up.
 */
package app.dictionary.listeners

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import com.helper.language.utilitiess.isInternetAvailables
import com.helper.language.utilitiess.showToastMessage
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * Looks [word] up as a typed search: the keyboard goes, the loading view shows and the field is
 * locked until the result comes (DictionaryCallback 3). Offline, only a message is shown.
 */
internal fun DictionaryFragment.searchWord(word: String) {
    // With no host activity, or with a blank word, the search stops without any message.
    val host = hostActivity ?: return
    if (word.isBlank()) return
    if (!host.isInternetAvailables()) {
        host.showToastMessage(getString(R.string.no_internet))
        return
    }
    hideKeyboard()
    isManualSearch = true
    binding.loadingView.visibility = View.VISIBLE
    binding.searchInput.isEnabled = false
    // The word is trimmed and lowercased with the root locale, so "  Apple " is looked up as
    // "apple" whatever the device language is.
    settings.lookupWord(host, word.trim().lowercase(Locale.ROOT))
}

/** A suggestion picked from the search field's drop-down is looked up. */
class DictionarySearchClickListener(private val fragment: DictionaryFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent or a null item ends the click with no search.
        fragment.searchWord(parent?.getItemAtPosition(position)?.toString() ?: return)
    }
}

/** The keyboard's search (or done) key looks the typed word up. */
class DictionaryEditorActionListener(private val fragment: DictionaryFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other actions leaves them to the system, for example moving focus on
        // next.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.searchWord(v?.text?.toString().orEmpty())
        return true
    }
}

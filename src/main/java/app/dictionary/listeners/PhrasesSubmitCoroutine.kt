/*
 * Forwards the submitted text to the view model's searchPhrases as a single suspend call.
 */
package app.dictionary.listeners

import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

class PhrasesSubmitCoroutine(private val fragment : PhrasesFragment, private val text: String) {
    suspend fun run() {
        fragment.viewModel.searchPhrases(text)
    }
}

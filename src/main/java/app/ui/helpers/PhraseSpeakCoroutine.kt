/*
 * A suspending call that passes text to loadCategories on the fragment's categoryViewModel.
 */
package app.ui.helpers

import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PhraseSpeakCoroutine(
    private val fragment: PhraseFragment,
    private val text: String,
) {

    suspend operator fun invoke() {
        val data = fragment.categoryViewModel.value
        data.loadCategories(text)

    }
}

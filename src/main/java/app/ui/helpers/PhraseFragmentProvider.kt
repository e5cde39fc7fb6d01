/*
 * Wraps a PhraseFragment as a no-argument function that returns the same instance on each call.
 */
package app.ui.helpers

import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

//PhraseFragmentProvider.kt
class PhraseFragmentProvider(val fragment: PhraseFragment, private val type: Int) : () -> PhraseFragment {
    override fun invoke(): PhraseFragment = fragment
}

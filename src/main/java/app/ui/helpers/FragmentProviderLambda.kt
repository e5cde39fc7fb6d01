/*
 * Wraps a ConfirmationDialogueFragment as a no-argument function that returns that same instance
 * on every call.
 */
package app.ui.helpers

import translate.all.language.translator.cameratranslator.ui.fragments.ConfirmationDialogueFragment

//FragmentProviderLambda.kt
class FragmentProviderLambda(val fragment: ConfirmationDialogueFragment, private val type: Int) : () -> ConfirmationDialogueFragment {
    override fun invoke(): ConfirmationDialogueFragment = fragment
}

/*
 * Opens the phrases language dialog on click: kind 0 asks for the target language with "Translate
 * to", and any other kind asks for the source language with "Translate from".
 */
package app.dictionary.listeners

import android.util.Log
import android.view.View
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

class PhrasesLanguageClickListener(private val fragment: PhrasesFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Log.d(this.fragment.logTag, "Translation LANG tapped")
                // When mActivity is null no dialog opens, though the tap is still logged.
                fragment.mActivity?.let { act ->
                    fragment.showLanguageDialog(
                        "Translate to",
                        act
                    )
                }
            }

            else -> {
                Log.d(this.fragment.logTag, "Source LANG tapped")
                fragment.mActivity?.let { act ->
                    fragment.showLanguageDialog(
                        "Translate from",
                        act
                    )
                }
            }
        }
    }
}

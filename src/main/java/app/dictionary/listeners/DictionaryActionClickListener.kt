/*
 * One click-listener class serves all the dictionary buttons and switches on kind at each click.
 */
package app.dictionary.listeners

import android.view.View
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * The dictionary tab's buttons; [kind] picks one. The header's selection bar: 0 leaves selection
 * mode, 1 selects all recent words (or none when all are), 2 asks to delete the selected ones. The
 * search bar: 3 clears the field, 4 speaks the typed word, 5 searches by voice.
 */
class DictionaryActionClickListener(
    private val fragment: DictionaryFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kind 5, higher kinds and negative kinds all reach requestInstall.
        when (kind) {
            0 -> DictionaryFragmentLambda(fragment, 2)()
            // With 3 of 5 items selected, 3 < 5, so all are selected. With 5 of 5 selected, false
            // clears them.
            1 -> fragment.adapter.setAllSelected(fragment.adapter.selectedItems.size < fragment.adapter.itemCount)
            // Nothing happens when pendingAction is null. Otherwise the delete dialog gets lambda
            // kind 1 and then kind 2, the same action the 0 button runs, and showRemoveAdsDialog
            // is called too.
            2 -> fragment.pendingAction?.let { dialog ->
                dialog.showDeleteDialog(
                    { DictionaryFragmentLambda(fragment, 1)() },
                    { DictionaryFragmentLambda(fragment, 2)() },
                    fragment.getString(R.string.dictionary)
                )
                dialog.showRemoveAdsDialog()
            }
            3 -> fragment.binding.searchInput.setText("")
            // The word is always spoken as US English, and nothing happens without ttsUtils.
            4 -> fragment.ttsUtils?.speakWord(fragment.binding.searchInput.text.toString(), Locale.US)
            else -> fragment.requestInstall()
        }
    }
}

/*
 * Holds a phrase row's binding, a Context and the row's selection action, which onPhraseTypeClick
 * returns unchanged.
 */
package app.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.PhraseItemBinding
import app.ui.helpers.ItemSelectionAction

class PromptViewHolder(
    val binding: PhraseItemBinding,
    val context: Context,
    val function: ItemSelectionAction,
) : RecyclerView.ViewHolder(binding.root) {
    /** The category click: the row's selection action. */
    val onPhraseTypeClick: ItemSelectionAction get() = function
}

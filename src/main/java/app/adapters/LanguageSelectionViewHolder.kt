/*
 * Holds one history row's binding, the shared TranslationHistory list and the callbacks the row
 * needs. ItemLongClickListener calls selectionStateUpdater and selectionUpdater on it to start
 * selection.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.HistoryItemBinding
import translate.all.language.translator.cameratranslator.model.TranslationHistory

class LanguageSelectionViewHolder(
    val binding: HistoryItemBinding,
    val favUpdater: (Int, Int, Int) -> Unit,
    val list: MutableList<TranslationHistory>,
    val viewHistory: (TranslationHistory) -> Unit,
    val enabled: Boolean,
    val selectionUpdater: (Int, Boolean) -> Unit,
    val selectionStateUpdater: (Boolean) -> Unit,
) : RecyclerView.ViewHolder(
    binding.rootLayout as ConstraintLayout
) {
    /**
     * Simply mirrors the enabled flag given at construction.
     */
    val showFavIcon: Boolean
        get() = enabled
}

package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.HistoryItemBinding

/**
 * The item view is the binding's root cast to ConstraintLayout, so a binding with any other root
 * type throws ClassCastException at construction.
 */
class LanguageSelectionViewHolder(
    val binding: HistoryItemBinding,
    val favUpdater: (Boolean, FavouriteData, Int) -> Unit,
    val list: MutableList<FavouriteData>,
    val viewHistory: (String) -> Unit,
    val enabled: Boolean,
    val selectionUpdater: (Int, Boolean) -> Unit,
    val selectionStateUpdater: (Boolean) -> Unit,
) : RecyclerView.ViewHolder(
    binding.rootLayout as ConstraintLayout
)

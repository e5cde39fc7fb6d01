/*
 * Passes each checked change on a history row's checkbox to the holder's selectionUpdater,
 * together with the holder's current position, so the checkbox sets that row's selected flag.
 */
package app.adapters

import android.widget.CompoundButton
import app.translation.detail.HistoryItemBinding

class HistoryCheckListener(
    private val binding: HistoryItemBinding,
    private val holder: LanguageSelectionViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only user taps count, not programmatic setChecked calls during binding
        if (binding.checkItems.isPressed) holder.selectionUpdater(
            holder.position,
            isChecked
        )
    }
}

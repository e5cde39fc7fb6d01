/*
 * Forwards a history row's checkbox changes to the holder's selectionUpdater, using the row
 * position captured when the listener was built.
 */
package app.adapters

import android.widget.CompoundButton
import app.translation.detail.HistoryItemBinding
import com.google.android.material.checkbox.MaterialCheckBox

class CheckBoxListener(
    private val binding: HistoryItemBinding,
    private val owner: SelectableViewHolder,
    private val position: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        // only react to changes made by the user
        if ((binding.checkBox as MaterialCheckBox).isPressed) {
            // Because of the isPressed check, checking the box in code, such as while binding a
            // row, does not call selectionUpdater.
            owner.selectionUpdater.invoke(position, isChecked)
        }
    }
}

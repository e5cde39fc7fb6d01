/*
 * Long-click listener that switches the holder's list into selection mode, marks the pressed row
 * as selected and consumes the event.
 */
package app.adapters

import android.view.View

class ItemLongClickListener(private val viewHolder: LanguageSelectionViewHolder) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        viewHolder.selectionStateUpdater(true)
        viewHolder.selectionUpdater(viewHolder.position, true)
        return true
    }
}

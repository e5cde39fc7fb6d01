/*
 * A long press turns selection on, marks the pressed row selected, and returns true to consume the
 * press.
 */
package app.adapters

import android.view.View

class LongClickListener(
    private val owner: SelectableViewHolder,
    private val position: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        (owner.selectionStateUpdater)(true)
        owner.selectionUpdater.invoke(position, true)
        return true
    }
}

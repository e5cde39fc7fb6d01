/*
 * Shows recent words in a RecyclerView list adapter and keeps the selection state that its rows
 * and ItemLongClickListener read and change. That state is selectionMode (1 normal, 2 selecting)
 * and selectedItems. A full bind sets the word text, icon visibility and click handlers. Partial
 * binds with a string payload redraw only the checkbox ("Selected") or the checkbox plus icon
 * visibility ("firstTimeSelection"). setAllSelected reports the new count through onItemSelection;
 * clearSelection does not.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.translation.language.LayoutBinding
import com.helper.language.database.dic.history.Recentt

class RecentAdapter(
    val onItemClick: (Recentt) -> Unit,
    val onItemLongClick: (Recentt) -> Unit,
    val onItemSelection: (Int) -> Unit,
    val selectable: Boolean
) : ListAdapter<Recentt, RecentViewHolder>(RecentDiffCallback) {
    /**
     * Holders test membership with contains, so items match by Recentt equality, not by position.
     */
    val selectedItems: ArrayList<Recentt> = arrayListOf()
    /**
     * Only the values 1 and 2 are compared anywhere: 2 means rows show checkboxes and taps toggle
     * selection.
     */
    var selectionMode = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentViewHolder = RecentViewHolder(
        this,
        LayoutBinding.inflateRecentItem(LayoutInflater.from(parent.context), parent)
    )

    override fun onBindViewHolder(
        holder: RecentViewHolder,
        position: Int
    ) {
        bindItem(holder, position)
    }

    /**
     * Only the first payload is read; a payload other than the two known strings leaves the row
     * unchanged.
     */
    override fun onBindViewHolder(
        holder: RecentViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            bindItem(holder, position)
        } else if (payloads[0] == "Selected") {
            holder.updateCheckbox()
        } else if (payloads[0] == "firstTimeSelection") {
            holder.updateVisibility()
            holder.updateCheckbox()
        }

    }

    /**
     * Click handlers are set again on every full bind, so they capture the item now at this
     * position.
     */
    fun bindItem(
        holder: RecentViewHolder,
        position: Int
    ) {
        val item: Recentt = getItem(position)
        with(holder.binding) {
            txtTotalSize.text = item.word
            // holder.adapter is this adapter, since onCreateViewHolder passes this.
            if (holder.adapter.selectable) {
                (txtDownloadPercentage as ImageView).visibility = View.VISIBLE
            } else {
                (txtDownloadPercentage as ImageView).visibility = View.GONE
            }
            holder.updateVisibility()
            holder.updateCheckbox()
            (rootView as ConstraintLayout).setOnClickListener {
                // In selection mode a tap ticks the row; otherwise it opens the word.
                if (selectionMode == 2) holder.toggleSelection(item) else onItemClick(item)
            }
            (rootView as ConstraintLayout).setOnLongClickListener(
                ItemLongClickListener(
                    this@RecentAdapter,
                    holder,
                    item,
                    0
                )
            )
        }


    }

    /**
     * Redraws every row with "firstTimeSelection" so checkboxes hide and the normal icon returns
     * for mode 1.
     */
    fun clearSelection() {
        selectionMode = 1
        selectedItems.clear()
        notifyItemRangeChanged(0, currentList.size, "firstTimeSelection")
    }

    fun setSelectAll(value: Boolean) = setAllSelected(value)

    /**
     * Selecting all copies the whole current list: with 5 rows, selectedItems holds 5 items and
     * onItemSelection receives 5.
     */
    fun setAllSelected(value: Boolean) {
        if (value) {
            selectedItems.clear()
            selectedItems.addAll(currentList)
        } else {
            selectedItems.clear()
        }
        notifyItemRangeChanged(0, currentList.size, "Selected")
        onItemSelection(selectedItems.size)
    }
}

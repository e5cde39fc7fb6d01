/*
 * Shows saved Favourites words in a RecyclerView and tracks which ones are ticked. The adapter
 * owns the item list, the selected list and the selection mode; FavouriteViewHolder reads all
 * three to draw its check box, and it changes selectedItems when a row is tapped. Selection
 * changes are pushed as payload updates rather than full rebinds.
 */
package app.favourites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemLongClickListener
import app.translation.language.LayoutBinding
import com.helper.language.database.dic.fav.Favourites
import androidx.constraintlayout.widget.ConstraintLayout

class FavouriteAdapter(
    val onItemsClick: (Any?) -> Unit,
    val onItemsLongClick: (Any?) -> Unit,
    val onItemsSelection: (Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * JvmName makes the generated getters items() and selectedItems(), so they don't clash on the
     * JVM with the explicit getItems() and getSelectedItems() below.
     */
    @get:JvmName("items") val items: ArrayList<Favourites> = arrayListOf()
   @get:JvmName("selectedItems") val selectedItems: ArrayList<Favourites> = arrayListOf()

    // The lists' callbacks read both lists through the accessor names.
    fun getItems(): ArrayList<Favourites> = items
    fun getSelectedItems(): ArrayList<Favourites> = selectedItems
    /**
     * Mode 2 shows check boxes and makes taps toggle selection. Any other value, starting with 1,
     * makes taps open the item.
     */
    var selectionMode: Int = 1
    /**
     * Leaves mode 2 and empties the selection, then redraws every row with "firstTimeSelection" to
     * hide its check box. Unlike toggling and select-all, it does not call onItemsSelection.
     */
    fun clearSelection() {
        selectionMode = 1
        selectedItems.clear()
        notifyItemRangeChanged(0, items.size, "firstTimeSelection")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as FavouriteViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = LayoutBinding.inflateRecentItem(LayoutInflater.from(parent.context), parent)
        return FavouriteViewHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val holder: FavouriteViewHolder = holder as FavouriteViewHolder
        // With no payload the row is fully rebound. Otherwise only the first payload is checked,
        // and any value other than the two known strings leaves the row unchanged.
        if (payloads.isEmpty()) {
            bindItem(holder, position)
        } else {
            if (payloads[0] == "Selected") {
                holder.updateCheckState()
            } else if (payloads[0] == "firstTimeSelection") {
                holder.updateVisibility()
                holder.updateCheckState()
            }
        }
    }


    fun bindItem(holder: FavouriteViewHolder, position: Int) {
        val item = items[position]

        with(holder) {
            binding.txtTotalSize.text = item.word

            updateVisibility()
            updateCheckState()
            with(binding.rootView as ConstraintLayout) {
                setOnClickListener {
                    // In selection mode a tap ticks the row; otherwise it opens the word.
                    if (adapter.selectionMode == 2) toggleSelection(item) else adapter.onItemsClick(item)
                }
                setOnLongClickListener(
                    ItemLongClickListener(
                        holder.adapter,
                        holder,
                        item,
                        1
                    )
                )

            }
        }
    }

    

    /**
     * Clearing before addAll keeps out duplicates: with 5 items, selecting all leaves 5 entries
     * and reports 5, while deselecting reports 0. Only the check icons are redrawn.
     */
    fun selectAll(isSelectAll: Boolean) {
        val items: ArrayList<Favourites> = items
        val selectedItems: ArrayList<Favourites> = selectedItems
        if (isSelectAll) {
            selectedItems.clear()
            selectedItems.addAll(items)
        } else {
            selectedItems.clear()
        }
        notifyItemRangeChanged(0, items.size, "Selected")
        onItemsSelection(selectedItems.size)
    }

}

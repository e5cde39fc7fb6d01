/*
 * Handles a long press on a row of the recent-words list (kind 0) or, for any other kind, the
 * favourites list. The first long press puts the row's adapter into selection mode 2 with the
 * pressed item already selected. It then redraws every row with the "firstTimeSelection" payload
 * and reports the selected count. A long press while already in mode 2 only toggles that one item.
 * The casts require kind to match the adapter, holder and item types passed in.
 */
package adapter

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.database.dic.history.Recentt
import app.favourites.FavouriteAdapter
import app.favourites.FavouriteViewHolder

class ItemLongClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val holder: RecyclerView.ViewHolder,
    private val item: Any,
    private val kind: Int
) : View.OnLongClickListener {
    /**
     * Both branches return true, so the long press is reported as handled.
     */
    override fun onLongClick(view: View?): Boolean {
        return when (kind) {
            0 -> {
                val recentAdapter = adapter as RecentAdapter
                val recentHolder = holder as RecentViewHolder
                val recent = item as Recentt
                Log.e("RecentAdapter", "onLongClick: ${recentAdapter.getCurrentList().size}")
                if (recentAdapter.selectionMode == 2) {
                    recentHolder.toggleSelection(recent)
                } else {
                    recentAdapter.onItemLongClick(recent)
                    // Handler() posts to the calling thread's looper, so the selection starts 10 ms later,
                    // after onItemLongClick has returned.
                    Handler().postDelayed({
                        // Selection mode starts with the pressed row ticked; every row redraws.
                        val selection = recentHolder.adapter
                        selection.selectionMode = 2
                        selection.selectedItems.add(recent)
                        // Sending this payload makes RecentAdapter redraw only each row's icon
                        // visibility and checkbox, without a full rebind.
                        selection.notifyItemRangeChanged(0, selection.currentList.size, "firstTimeSelection")
                        selection.onItemSelection(selection.selectedItems.size)
                    }, 10L)
                }
                true
            }

            else -> {
                val favouriteAdapter = adapter as FavouriteAdapter
                val favouriteHolder = holder as FavouriteViewHolder
                val favourite = item as Favourites
                // Mirrors the recent branch, except that onItemsLongClick runs after the selection
                // is set up rather than before a delayed start.
                if (favouriteAdapter.selectionMode == 2) {
                    favouriteHolder.toggleSelection(favourite)
                } else {
                    val selectionAdapter = favouriteHolder.adapter
                    selectionAdapter.selectionMode = 2
                    val selectedItems = selectionAdapter.selectedItems
                    selectedItems.add(favourite)
                    selectionAdapter.notifyItemRangeChanged(
                        0,
                        selectionAdapter.items.size,
                        "firstTimeSelection"
                    )
                    val selectedCount = selectedItems.size
                    selectionAdapter.onItemsSelection(selectedCount)
                    // The callback sees selection mode 2 and the count already updated.
                    favouriteAdapter.onItemsLongClick(favourite)
                }
                true
            }
        }
    }
}

/*
 * Draws one favourite row's check box and toggles that row's selection. It reads the item, the
 * mode and the selected list from the adapter at absoluteAdapterPosition.
 */
package app.favourites

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.language.LayoutBinding
import com.helper.language.database.dic.fav.Favourites
import translate.all.language.translator.cameratranslator.R

class FavouriteViewHolder(
    val adapter: FavouriteAdapter,
    val binding: LayoutBinding
) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {

    /**
     * Needs a valid absoluteAdapterPosition into items. Membership in selectedItems is decided by
     * Favourites equality.
     */
    fun updateCheckState() {
        val item = adapter.items[absoluteAdapterPosition]

        if (adapter.selectedItems.contains(item)) {
            (binding.downloadingBinding as ImageView).setImageResource(R.drawable.dic_checked)
        } else {
            (binding.downloadingBinding as ImageView).setImageResource(R.drawable.cb_dictionary_unchecked_item)
        }
    }

    fun updateVisibility() {
        // Selection mode 2 shows the check box instead of the other icon
        if (adapter.selectionMode == 2) {

            (binding.downloadDialog as ImageView).visibility = View.GONE
            (binding.downloadingBinding as ImageView).visibility = View.VISIBLE
        } else {
            (binding.downloadingBinding as ImageView).visibility = View.GONE
        }
    }

    /**
     * Flips the item's membership and redraws only this row's check icon. It then reports the new
     * count, so 2 selected plus one new tap reports 3.
     */
    fun toggleSelection(item: Favourites) {
        if (adapter.selectedItems.contains(item)) {
            adapter.selectedItems.remove(item)
        } else {
            adapter.selectedItems.add(item)
        }
        adapter.notifyItemChanged(absoluteAdapterPosition, "Selected")
        adapter.onItemsSelection(adapter.selectedItems.size)
    }

}

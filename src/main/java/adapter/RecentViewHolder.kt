/*
 * Holds one recent-word row and draws its selection state from the owning RecentAdapter. The
 * checkbox image is ticked when the row's item is in selectedItems. Which icon shows depends on
 * the selection mode and the selectable flag. toggleSelection flips membership, redraws only this
 * row with the "Selected" payload and reports the new count.
 */
package adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.language.LayoutBinding
import com.helper.language.database.dic.history.Recentt
import translate.all.language.translator.cameratranslator.R

class RecentViewHolder(
    val adapter: RecentAdapter,
    val binding: LayoutBinding
) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {


    fun updateCheckbox() {
        val disk = adapter
        // adapterPosition must be a valid index into currentList when this runs.
        if (disk.selectedItems.contains(disk.currentList[adapterPosition])) {
            (binding.downloadingBinding as ImageView).setImageResource(R.drawable.dic_checked)
        } else {
            (binding.downloadingBinding as ImageView).setImageResource(R.drawable.cb_dictionary_unchecked_item)
        }

    }

    fun updateVisibility() {
        // In mode 2 the checkbox replaces the downloadDialog icon; otherwise the checkbox hides
        // and the icon shows only when the adapter is selectable.
        if (adapter.selectionMode == 2) {
            (binding.downloadDialog as ImageView).visibility = View.GONE
            (binding.downloadingBinding as ImageView).visibility = View.VISIBLE
        } else {
            if (adapter.selectable) {
                (binding.downloadDialog as ImageView).visibility = View.VISIBLE
            } else {
                (binding.downloadDialog as ImageView).visibility = View.GONE
            }
            (binding.downloadingBinding as ImageView).visibility = View.GONE
        }
    }

    fun toggleSelection(item: Recentt) {
        val adapter = adapter
        if (adapter.selectedItems.contains(item)) {
            adapter.selectedItems.remove(item)
        } else {
            adapter.selectedItems.add(item)
        }
        // Redrawing with a payload updates only the checkbox, not the whole row.
        adapter.notifyItemChanged(adapterPosition, "Selected")
        adapter.onItemSelection(adapter.selectedItems.size)
    }
}

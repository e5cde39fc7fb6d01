/*
 * Tells ListAdapter how to diff recent-word lists: items match by equality, and matched items
 * count as unchanged when their word text is equal.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import com.helper.language.database.dic.history.Recentt

object RecentDiffCallback : DiffUtil.ItemCallback<Recentt>() {
    override fun areItemsTheSame(oldItem: Recentt, newItem: Recentt): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Recentt, newItem: Recentt): Boolean {
        return oldItem.word == newItem.word
    }
}

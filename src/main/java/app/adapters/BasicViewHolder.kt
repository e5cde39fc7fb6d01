/*
 * Wraps a WidgetBinding as a RecyclerView holder rooted at its root view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.WidgetBinding

class BasicViewHolder(val binding: WidgetBinding) : RecyclerView.ViewHolder(binding.root)

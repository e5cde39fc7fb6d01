/*
 * RecyclerView holder whose item view is a WidgetBinding's root.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.WidgetBinding

class WidgetViewHolder(val binding: WidgetBinding) : RecyclerView.ViewHolder(binding.root)

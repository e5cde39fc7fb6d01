/*
 * Base holder that keeps a ViewBinding and uses its root as the item view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder (
    val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

package app.adapters

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.scope.TaggedHolder

/**
 * binding.source must be a FrameLayout, and the callback receives the selected flag and the
 * language code.
 */
class SelectionViewHolder(
    val binding: TaggedHolder,
    val updateSelection: (getSelected: Boolean, languageCode: String) -> Unit,
) : RecyclerView.ViewHolder(binding.source as FrameLayout)

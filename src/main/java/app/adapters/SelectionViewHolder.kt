package app.adapters

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.scope.TaggedHolder

/**
 * binding.source must be a FrameLayout, and the callback receives the language code and the
 * selected flag.
 */
class SelectionViewHolder(
    val binding: TaggedHolder,
    val updateSelection: (languageCode: String, getSelected: Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.source as FrameLayout)

/*
 * Row holder whose ViewBindingHolder root must be a TextView, keeping a string-keyed selection
 * callback.
 */
package app.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder

class TextItemHolder(
    val binding: ViewBindingHolder,
    val updateSelection: (String, Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.root as TextView)

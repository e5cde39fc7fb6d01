/*
 * A row holder whose binding root must be a TextView.
 */
package app.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder

class LanguageViewHolder(val binding: ViewBindingHolder) :
    RecyclerView.ViewHolder(binding.root as TextView)

/*
 * A row holder whose binding root must be a LinearLayout, or construction throws.
 */
package app.adapters

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder

class LinearViewHolder(val binding: ViewBindingHolder) :
    RecyclerView.ViewHolder(binding.root as LinearLayout)

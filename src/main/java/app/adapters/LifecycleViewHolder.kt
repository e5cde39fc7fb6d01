/*
 * Pairs a row binding, whose root must be a LinearLayout, with a caller-supplied Lifecycle.
 */
package app.adapters

import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder

class LifecycleViewHolder(val binding: ViewBindingHolder, val lifecycle: Lifecycle) :
    RecyclerView.ViewHolder(binding.root as LinearLayout)

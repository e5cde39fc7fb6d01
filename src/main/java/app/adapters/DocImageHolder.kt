/*
 * Row holder for a ViewBindingHolder whose root must be a ConstraintLayout, or the cast throws.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder

class DocImageHolder(val binding: ViewBindingHolder) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)

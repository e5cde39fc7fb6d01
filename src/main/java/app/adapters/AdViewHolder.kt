/*
 * Holds an ad row's binding; the constructor casts its root to ConstraintLayout, so any other root
 * type throws.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder

class AdViewHolder(adBinding : ViewBindingHolder) : RecyclerView.ViewHolder(adBinding.root as ConstraintLayout) {
    val binding : ViewBindingHolder = adBinding
}

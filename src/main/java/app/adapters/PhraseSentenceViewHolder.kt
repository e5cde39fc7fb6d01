/*
 * Holder for a closed phrase row, created by PhraseAdapter2 for any view type other than 2.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.PhraseItemBinding

class PhraseSentenceViewHolder(
    val adapter: PhraseAdapter2,
    val binding: PhraseItemBinding,
) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds a history row's binding and the three callbacks its listeners call.
 * ConversationClickListener calls function with a conversation and false. LongClickListener calls
 * selectionStateUpdater. The row listeners report checked states through selectionUpdater. The
 * root must be a ConstraintLayout, and context is not stored.
 */
package app.adapters

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.HistoryItemBinding
import translate.all.language.translator.cameratranslator.model.Conversation

class SelectableViewHolder(
    val binding: HistoryItemBinding,
    val list: List<Conversation>,
    context: Context,
    val function: (Conversation, Boolean) -> Any,
    val selectionStateUpdater: (Boolean) -> Unit,
    val selectionUpdater: (Int, Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout) {
    val conversations: List<Conversation>
        get() = list
}

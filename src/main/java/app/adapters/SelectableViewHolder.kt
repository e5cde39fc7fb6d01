package app.adapters

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.translation.detail.HistoryItemBinding
import app.ui.helpers.ConversationListCallback
import app.ui.helpers.ConversationSelectionLambda
import translate.all.language.translator.cameratranslator.model.Conversation

/**
 * Row for a conversation. The click, long-click and checkbox listeners call back through these
 * lambdas, and binding.rootLayout must be a ConstraintLayout.
 */
class SelectableViewHolder(
    val binding: HistoryItemBinding,
    val list: MutableList<Conversation>,
    context: Context,
    val function: ConversationSelectionLambda,
    val selectionStateUpdater: ConversationListCallback,
    val selectionUpdater: ConversationSelectionLambda,
) : RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout)

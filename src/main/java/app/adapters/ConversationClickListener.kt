/*
 * Handles a tap on a history row. Outside selection mode it opens the conversation. In selection
 * mode it flips the row's checkbox and reports the new state.
 */
package app.adapters

import android.view.View
import app.translation.detail.HistoryItemBinding
import app.adapters.ConversationAdapter.Companion.selectionMode
import com.google.android.material.checkbox.MaterialCheckBox
import translate.all.language.translator.cameratranslator.model.Conversation

class ConversationClickListener(
    private val owner: SelectableViewHolder,
    private val conversation: Conversation,
    private val binding: HistoryItemBinding,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // selectionMode is a companion-level flag, so all rows share it. function must return a
        // Function0, or the cast throws ClassCastException.
        if (!selectionMode) {
            (owner.function.invoke(conversation, false) as Function0<*>).invoke()
        } else {
            val checkBox = binding.checkBox as MaterialCheckBox
            checkBox.isChecked = !checkBox.isChecked

            // The checkbox is read again after the flip, so the state passed on is the new one.
            owner.selectionUpdater.invoke(position, (binding.checkBox as MaterialCheckBox).isChecked)
        }
    }
}

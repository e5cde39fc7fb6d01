/*
 * Selection callback for ConversationFragment. Mode 0 wraps the item and flag in a
 * ConversationItemAction. Other modes treat the item as an index, set that conversation's selected
 * flag and report the counts to HistoryActivity.
 */
package app.ui.helpers

import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment

class ConversationSelectionLambda(
    private val owner: ConversationFragment,
    private val mode: Int
) : Function2<Any, Boolean, Any> {

    override fun invoke(item: Any, selected: Boolean): Any {
        when (mode) {
            0 -> {
                return ConversationItemAction(
                    selected,
                    owner,
                    item as Conversation
                )
            }

            else -> {
                // Here the item must be a Number used as an index into mConversationList. For
                // example, 3 marks mConversationList[3].
                val index = (item as Number).toInt()
                val list = owner.mConversationList

                list[index].selected = selected

                owner.historyCallback?.let {

                    // This is counted after the flag is set. With 4 conversations all selected,
                    // the count of 4 equals the size of 4, so allSelected is true.
                    val selectedCount = owner.mConversationList.count { it.selected }
                    val allSelected = selectedCount == owner.mConversationList.size

                    (it as HistoryActivity)
                        .enterSelectionMode(
                            selectedCount,
                            allSelected
                        )
                }
                return Unit
            }
        }
    }
}

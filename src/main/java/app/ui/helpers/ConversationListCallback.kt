/*
 * A function object that the conversation fragment invokes with an untyped argument, where type
 * decides how that argument is read. Type 0 gets the refreshed entity list after a delete. It
 * leaves selection mode, shows a toast by comparing old and new sizes, replaces the fragment's DTO
 * list and toggles the empty-state group. Any other type gets a Boolean that switches selection
 * mode on the adapter and the host activity. Both paths end with notifyDataSetChanged, so every
 * row redraws after the shared state changes.
 */
package app.ui.helpers

import app.adapters.ConversationAdapter
import app.config.RatingUtils
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import translate.all.language.translator.cameratranslator.model.Conversation as ConversationDto
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment

class ConversationListCallback(private val fragment: ConversationFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                //type 0: handle delete action on conversation list;
                val updatedList = arg as List<Conversation>

                // Exit selection mode
                (fragment.navigationListener as HistoryActivity?)?.setSelectionMode(false)

                // Read before the reassignment below, so the size comparison uses the list as it
                // was before the delete.
                val previousList = fragment.conversationList
                // Example: 5 old items and 3 new gives "deleted successfully", 0 new gives "all
                // deleted", and 5 new shows no toast.
                val updatedConversationDtoList = updatedList.map { ConversationMapper.toConversationDto(it) }

                fragment.resetSelection()

                // Print toast only once and only if we had items before
                if (previousList.isNotEmpty()) {
                    when {
                        updatedConversationDtoList.isEmpty() -> {
                            val message = fragment.getString(R.string.all_conversation_deleted)
                            com.bumptech.glide.d_2.showToast(fragment.requireContext(), message)
                        }

                        updatedConversationDtoList.size < previousList.size -> {
                            val message = fragment.getString(R.string.deleted_successfully)
                            com.bumptech.glide.d_2.showToast(fragment.requireContext(), message)
                        }
                    }
                }

                // The cast works because Kotlin's map builds an ArrayList; the entities are mapped
                // a second time here rather than reusing the list above.
                fragment.conversationList =
                    updatedList.map { ConversationMapper.toConversationDto(it) } as ArrayList<ConversationDto>

                if (fragment.conversationList.isNotEmpty()) {
                    // pendingCheck is set to true in both branches; only the logger argument and
                    // the empty-group visibility differ.
                    fragment.pendingCheck = true
                    // The logger gets true when the list is empty; the safe call skips it when no
                    // logger is set.
                    RatingUtils.dynamicLogger?.invoke(false)
                    ViewUtils.gone(fragment.binding.grpEmptyConversation)
                } else {
                    fragment.pendingCheck = true
                    RatingUtils.dynamicLogger?.invoke(true)
                    ViewUtils.visible(fragment.binding.grpEmptyConversation)
                }

                fragment.conversationAdapter.setConversationList(fragment.conversationList)
                fragment.conversationAdapter.notifyDataSetChanged()
            }
            else -> {
                //type 1: handle selection mode change;
                val isSelectionMode = arg as Boolean
                // A static flag on the adapter class, so it is shared by every ConversationAdapter
                // instance.
                ConversationAdapter.selectionMode = isSelectionMode

                (fragment.navigationListener as HistoryActivity?)?.setSelectionMode(isSelectionMode)

                (fragment.historyCallback as HistoryActivity?)?.enterSelectionMode(0, false)
                fragment.conversationAdapter.notifyDataSetChanged()
            }
        }
    }
}

/*
 * Carries out the deletion a confirmation dialog was opened for, choosing what to remove from the
 * dialog's source string. History deletions go through the view model repository's
 * translationHistoryDao, and conversation deletions go through factoryLazy. Items passed in the
 * arguments bundle are read with BundleIntentCompat on API 33 and above, and with the older
 * getParcelable calls below that. They are then mapped from DTOs to entities before deletion.
 */
package app.ui.helpers

import android.os.Build
import app.dispatch.BundleIntentCompat
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.fragments.ConfirmationDialogueFragment

class DeleteDataCoroutine(private val fragment: ConfirmationDialogueFragment) {

    /**
     * A suspend function, so it must run inside a coroutine; a source matching no branch deletes
     * nothing.
     */
    suspend fun run() {
        when (fragment.source) {
            "single_history" -> {
                // TIRAMISU is API 33; the typed helper is used from there, and older releases use
                // the untyped Bundle getter.
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleIntentCompat.getTranslationData(fragment.requireArguments()) as TranslationHistory?
                } else {
                    fragment.requireArguments().getParcelable<TranslationHistory>("data")
                }

                // The !! throws if the bundle has no "data" entry.
                fragment.viewModelLazy.value.repository.translationHistoryDao.delete(ConversationMapper.toHistoryEntity(data!!))
            }

            "fav" -> {
                fragment.viewModelLazy.value.repository.translationHistoryDao.deleteAllFav()
            }

            "selected_conversations" -> {
                val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleIntentCompat.getConversationList(fragment.requireArguments()) as List<Conversation>
                } else {
                    fragment.requireArguments().getParcelableArrayList<Conversation>("list") as List<Conversation>
                }

                val selectedTitles = ArrayList(list.map { ConversationMapper.toConversationEntity(it) })

                fragment.factoryLazy.value.deleteConversations(selectedTitles)
            }

            "single_conversation" -> {
                // Bundle.getInt returns 0 when "id_conversation" is missing, so id 0 is passed in
                // that case.
                fragment.factoryLazy.value.deleteConversation(
                    fragment.requireArguments().getInt("id_conversation")
                )
            }

            "conversation" -> {
                fragment.factoryLazy.value.clearAllConversations()
            }

            "history" -> {
                // With a "list" argument only those records are deleted; without it, all
                // translation history is cleared. Checking arguments first avoids the exception
                // requireArguments throws when they are null.
                if (fragment.arguments != null && fragment.arguments?.containsKey("list") == true) {
                    val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundleIntentCompat.getTranslationHistoryList(fragment.requireArguments()) as List<TranslationHistory>
                    } else {
                        fragment.requireArguments().getParcelableArrayList<TranslationHistory>("list") as List<TranslationHistory>
                    }
                    val deleteList = list.map { ConversationMapper.toHistoryEntity(it) }
                    fragment.viewModelLazy.value.repository.translationHistoryDao.deleteAllRecord(deleteList)
                } else {
                    fragment.viewModelLazy.value.repository.translationHistoryDao.deleteAllTranslationHistory()
                }
            }
        }
    }
}

/*
 * Runs one of two actions on the fragment, chosen by the variant. 0 scrolls the conversation list
 * to its last entry, and any other value shows the speech_output_is_not_available toast through
 * d_2.showToast, but only while hostActivity is not null.
 */
package app.dictionary.listeners

import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment

class ConversationsScrollOrToastRunnable(
    private val fragment: ConversationsFragment,
    private val variant: Int
) : Runnable {

    override fun run() {
        when (variant) {
            0 -> scrollToLastMessage()
            else -> showToast()
        }
    }

    private fun scrollToLastMessage() {
        // On an empty list lastIndex is -1, and that is the position passed on.
        val lastPosition = fragment.messages.conversations.lastIndex
        fragment.binding.rvConversation.scrollToPosition(lastPosition)
    }

    private fun showToast() {
        fragment.hostActivity?.let { activity ->
            d_2.showToast(
                activity,
                fragment.getString(R.string.speech_output_is_not_available)
            )
        }
    }
}

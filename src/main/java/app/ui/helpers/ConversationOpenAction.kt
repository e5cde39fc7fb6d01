/*
 * Handles a click on a conversation history row. In delete mode it asks to confirm deleting that
 * one conversation. Otherwise, when online and without the IS_PURCHASED flag, it requests an
 * interstitial ad whose callback opens the conversation; in every other case it opens the
 * conversation at once.
 */
package app.ui.helpers

import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment

class OpenConversationHandler(
    private val isDeleteMode: Boolean,
    private val f: ConversationFragment,
    private val conversation: Conversation
) : () -> Unit {

    override fun invoke() {
        if (isDeleteMode) {
            val activity = f.requireActivity()
            f.showDeleteConfirmation(activity, conversation, "single_conversation")
        } else {
            val activity = f.requireActivity()

            if (d_2.isInternetAvailable(activity)) {
                // A missing IS_PURCHASED value counts as false, so the ad path is taken.
                if (!d_2.j(f.requireActivity()).getBooleanOrDefault("IS_PURCHASED", false)) {
                    val safeActivity = f.requireActivity()
                    // Type 0 makes InterstitialAdCallback cast the fragment to
                    // ConversationFragment and the data to Conversation.
                    showInterstitialAd(
                        safeActivity,
                        "history_conversation_open_item",
                        InterstitialAdCallback(f, conversation, safeActivity, 0),
                        safeActivity.lifecycle
                    )
                } else {
                    ConversationFragment.openConversation(f, conversation)
                }

                // Set on every online click, purchased or not; InterstitialAdCallback.onAdLoaded
                // hands this holder on for type 0.
                f.loadingInterstitialAdDialog = TaggedHolder(f.requireContext())
            } else {
                // When d_2.isInternetAvailable returns false, the conversation opens with no ad.
                ConversationFragment.openConversation(f, conversation)
            }
        }
    }
}

/** A history conversation row's click: confirm its delete in delete mode, else open it (after the ad). */
typealias ConversationItemAction = OpenConversationHandler

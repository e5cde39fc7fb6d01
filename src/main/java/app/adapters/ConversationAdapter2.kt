/*
 * Shows a two-sided conversation list in which every item must be a ConversationMessages, and the
 * message type decides whether a left or a right row is inflated and which holder kind is bound.
 * onCreateViewHolder inflates the row, checks each required child view by ID and wraps the views
 * in a LayoutBinding. onBindViewHolder then fills the two text views and shows exactly one of the
 * progress indicator, the Lottie animation or the speak icon, following the message's isSpeaking
 * and isProcessing flags. Clicks on the icon and on the animation go to a per-side listener that
 * ends in the holder's callback. Lists are diffed by ConversationDiffCallback.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.progressindicator.CircularProgressIndicator

import app.translation.language.LayoutBinding
import app.ui.helpers.ItemSelectionAction
import app.util4.ViewUtils

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.ConversationMessages

/**
 * onMessageClick is handed to every holder created, so one callback serves both sides of the
 * conversation.
 */
class ConversationAdapter2(
    private val onMessageClick: ItemSelectionAction
) : ListAdapter<Any, RecyclerView.ViewHolder>(ConversationDiffCallback()) {

    /** The conversation screen's turns. */
    @JvmName("submitMessages")
    fun submitList(list: List<ConversationMessages>?) = super.submitList(list)

    /**
     * Returns the same count ListAdapter reports by default, so an empty list or a null-submitted
     * list gives 0 rows.
     */
    override fun getItemCount() = currentList.size

    // Messages of type 2 are shown on the right, all others on the left
    override fun getItemViewType(position: Int): Int {
        // onBindViewHolder repeats this type test, and its holder casts succeed only while both
        // checks stay identical. For example, type 0 or 5 yields view type 1 and type 2 yields 2.
        // Any item that is not a ConversationMessages throws ClassCastException here.
        return if ((currentList[position] as ConversationMessages).type != 2) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 1 builds a left row, and every other value falls through to the right-row
        // code below.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_left_conversation, parent, false)
            // Each lookup throws a NullPointerException naming the missing ID, so a layout that
            // lacks a view fails at inflation rather than later at bind time.
            val ivSpeakTranslation = ViewBindings.findChildViewById(view, R.id.iv_speak_translation) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_speak_translation)
                )
            val lottieAnimationView = ViewBindings.findChildViewById(view, R.id.lottie_animation_view) as LottieAnimationView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.lottie_animation_view)
                )
            val progressBarSpeak = ViewBindings.findChildViewById(view, R.id.progress_bar_speak) as CircularProgressIndicator?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar_speak)
                )
            val tvText = ViewBindings.findChildViewById(view, R.id.tv_text) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_text)
                )
            val tvTranslation = ViewBindings.findChildViewById(view, R.id.tv_translation) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_translation)
                )
            // The divider is looked up only to require that it exists, and the result is neither
            // kept nor passed into the binding.
            ViewBindings.findChildViewById(view, R.id.view_divider) as MaterialDivider?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.view_divider)
                )
            // The left root is passed as a ViewGroup, while the right-row path casts its root to
            // FrameLayout. The trailing 5 and 6 are the only arguments that differ between the two
            // bindings.
            val binding = LayoutBinding(
                view as ViewGroup,
                ivSpeakTranslation,
                lottieAnimationView,
                progressBarSpeak,
                tvText,
                tvTranslation,
                5
            )
            return LeftConvViewHolder(binding, onMessageClick)
        }

        // Right rows need the root of item_right_conversation to be a FrameLayout, or the cast at
        // the binding throws ClassCastException.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_right_conversation, parent, false)
        val ivSpeakTranslation = ViewBindings.findChildViewById(view, R.id.iv_speak_translation) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_speak_translation)
            )
        val lottieAnimationView = ViewBindings.findChildViewById(view, R.id.lottie_animation_view) as LottieAnimationView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.lottie_animation_view)
            )
        val progressBarSpeak = ViewBindings.findChildViewById(view, R.id.progress_bar_speak) as CircularProgressIndicator?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar_speak)
            )
        val tvText = ViewBindings.findChildViewById(view, R.id.tv_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_text)
            )
        val tvTranslation = ViewBindings.findChildViewById(view, R.id.tv_translation) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_translation)
            )
        ViewBindings.findChildViewById(view, R.id.view_divider) as MaterialDivider?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.view_divider)
            )
        val binding = LayoutBinding(
            view as FrameLayout,
            ivSpeakTranslation,
            lottieAnimationView,
            progressBarSpeak,
            tvText,
            tvTranslation,
            6
        )
        // onBindViewHolder reads this binding back as binding3, and left holders expose theirs as
        // binding2.
        return MessageViewHolder(binding, onMessageClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This uses the same type test as getItemViewType, which keeps the holder created for the
        // view type consistent with the cast below.
        if ((currentList[position] as ConversationMessages).type == 2) {
            val messageHolder = holder as MessageViewHolder
            val message = currentList[position] as ConversationMessages
            // The binding's properties are cast to the widgets they must hold, so a mismatch
            // throws ClassCastException at bind time. txtTotalSize receives the source text and
            // txtDownloadPercentage receives the translation.
            messageHolder.binding3.apply {
                txtTotalSize.text = message.text
                (txtDownloadPercentage as TextView).text = message.translation

                val progressBarSpeak = downloadDialog as CircularProgressIndicator
                val lottieAnimationView = progressBar as LottieAnimationView
                val ivSpeakTranslation = downloadingBinding as ImageView

                // isSpeaking wins over isProcessing, so a message with both flags set shows only
                // the animation, and one with neither set shows only the speak icon. Every branch
                // sets all three views, which matters because recycled holders keep the visibility
                // left by their previous message.
                if (message.isSpeaking) {
                    ViewUtils.gone(progressBarSpeak)
                    ViewUtils.gone(ivSpeakTranslation)
                    ViewUtils.visible(lottieAnimationView)
                } else if (message.isProcessing) {
                    ViewUtils.visible(progressBarSpeak)
                    ViewUtils.gone(ivSpeakTranslation)
                    ViewUtils.gone(lottieAnimationView)
                } else {
                    ViewUtils.gone(progressBarSpeak)
                    ViewUtils.gone(lottieAnimationView)
                    ViewUtils.visible(ivSpeakTranslation)
                }

                // Listeners are replaced on every bind so that they capture the current message.
                // The icon gets type 0 and the animation gets type 1.
                ivSpeakTranslation.setOnClickListener(RightConversationClickListener(messageHolder, message, 0))
                lottieAnimationView.setOnClickListener(RightConversationClickListener(messageHolder, message, 1))
            }
        } else {
            // Left rows mirror the right branch and differ only in the holder class, binding2 and
            // the listener class.
            val messageHolder = holder as LeftConvViewHolder
            val message = currentList[position] as ConversationMessages
            messageHolder.binding2.apply {
                txtTotalSize.text = message.text
                (txtDownloadPercentage as TextView).text = message.translation

                val progressBarSpeak = downloadDialog as CircularProgressIndicator
                val lottieAnimationView = progressBar as LottieAnimationView
                val ivSpeakTranslation = downloadingBinding as ImageView

                if (message.isSpeaking) {
                    ViewUtils.gone(progressBarSpeak)
                    ViewUtils.gone(ivSpeakTranslation)
                    ViewUtils.visible(lottieAnimationView)
                } else if (message.isProcessing) {
                    ViewUtils.visible(progressBarSpeak)
                    ViewUtils.gone(ivSpeakTranslation)
                    ViewUtils.gone(lottieAnimationView)
                } else {
                    ViewUtils.gone(progressBarSpeak)
                    ViewUtils.gone(lottieAnimationView)
                    ViewUtils.visible(ivSpeakTranslation)
                }

                // LeftConversationClickListener runs the same code for types 0 and 1, so both
                // views reach the holder's callback under one shared one-second throttle.
                ivSpeakTranslation.setOnClickListener(LeftConversationClickListener(messageHolder, message, 0))
                lottieAnimationView.setOnClickListener(LeftConversationClickListener(messageHolder, message, 1))
            }
        }
    }
}

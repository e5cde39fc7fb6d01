package app.adapters

import android.os.SystemClock
import android.view.View
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.model.ConversationMessages

/**
 * Sends the holder's adapter position and a copy of the message to the holder's callback.
 */
class MessageClickListener(
    private val holder: MessageViewHolder, private val message: ConversationMessages,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both modes behave the same way. The throttle timestamp lives in d_2.lastConversationClickTime, so any click that
        // updates it also blocks this one.
        when (mode) {
            0 -> {
                // ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - d_2.lastConversationClickTime > 1000) {
                    // The timestamp is stored before the callback runs, so a second tap arriving
                    // during it is rejected.
                    d_2.lastConversationClickTime = SystemClock.elapsedRealtime()
                    val starred = holder.mRgtConvBinding.checkBox
                    holder.function.invoke(
                        holder.absoluteAdapterPosition,
                        message.copy()
                    )
                }
            }

            else -> {
                if (SystemClock.elapsedRealtime() - d_2.lastConversationClickTime > 1000) {
                    d_2.lastConversationClickTime = SystemClock.elapsedRealtime()
                    val starred = holder.mRgtConvBinding.checkBox
                    holder.function.invoke(
                        holder.absoluteAdapterPosition,
                        message.copy()
                    )
                }
            }
        }

    }
}

/** The conversation list names the right-hand rows' listener this way. */
typealias RightConversationClickListener = MessageClickListener

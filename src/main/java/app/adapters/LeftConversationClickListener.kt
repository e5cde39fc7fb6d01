/*
 * Forwards a click on a left conversation row to its holder's callback, dropping clicks that come
 * too soon after the last handled one.
 */
package app.adapters

import android.os.SystemClock
import android.view.View

import translate.all.language.translator.cameratranslator.model.ConversationMessages

class LeftConversationClickListener(
    private val holder: LeftConvViewHolder,
    private val message: ConversationMessages,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both types run the same code, so type 0, the speak icon, and type 1, the animation,
        // behave identically.
        when (type) {
            0 -> {
                holder.apply {
                    // Ignore clicks within one second of the last handled click
                    if (SystemClock.elapsedRealtime() - com.bumptech.glide.d_2.lastConversationClickTime > 1000) {
                        // For example, if the last click was handled at 5000 ms, a click at 5800
                        // ms gives 800 and is dropped, while one at 6001 ms passes and resets the
                        // timestamp. Because the field is static, one click blocks every listener
                        // for that second.
                        com.bumptech.glide.d_2.lastConversationClickTime =
                            SystemClock.elapsedRealtime()
                        // absoluteAdapterPosition is read at click time, so it reflects moves made
                        // since binding, and the callback gets message.copy() rather than the
                        // list's instance.
                        function.invoke(absoluteAdapterPosition, message.copy())
                    }

                }
            }

            else -> {

                holder.apply {
                    if (SystemClock.elapsedRealtime() - com.bumptech.glide.d_2.lastConversationClickTime > 1000) {
                        com.bumptech.glide.d_2.lastConversationClickTime =
                            SystemClock.elapsedRealtime()
                        function.invoke(absoluteAdapterPosition, message.copy())
                    }

                }
            }
        }
    }
}

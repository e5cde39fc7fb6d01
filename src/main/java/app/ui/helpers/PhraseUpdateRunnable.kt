/*
 * A Runnable that updates one phrase row. States 0 and 1 both just redraw the row at position. Any
 * other state toasts that speech output is unavailable and resets that sentence.
 */
package app.ui.helpers

import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PhraseUpdateRunnable(
    private val fragment: PhraseFragment,
    private val position: Int,
    private val state: Int,
) : Runnable {
    override fun run() {
        when (state) {
            0 -> {
                fragment.mAdapterPhraseSentence.notifyItemChanged(position)
            }

            1 -> {
                fragment.mAdapterPhraseSentence.notifyItemChanged(position)

            }

            else -> {
                fragment.activity?.let { activity ->
                    d_2.showToast(activity, fragment.getString(
                        R.string.speech_output_is_not_available
                    ))

                }
                // Resetting runs after the toast so the row goes back to its idle state.
                fragment.resetSentence(position)
            }
        }
    }
}

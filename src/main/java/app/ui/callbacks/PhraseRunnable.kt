/*
 * Redraws one row of the phrase list's adapter, or reports missing speech output. Kinds 0 and 1
 * both call notifyItemChanged for position. Any other kind shows a toast and then resets that
 * row's state.
 */
package app.ui.callbacks

import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity

class PhraseRunnable(val activity: PhraseSentencesActivity, val position: Int, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.mAdapterPhraseSentence.notifyItemChanged(position.toInt())
            }
            1 -> {
                activity.mAdapterPhraseSentence.notifyItemChanged(position.toInt())
            }
            else -> {
                d_2.showToast(activity, activity.getString(R.string.speech_output_is_not_available))
                activity.resetItemState(position.toInt())
            }
        }
    }
}

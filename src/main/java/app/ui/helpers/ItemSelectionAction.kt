/*
 * A two-argument list callback whose meaning is picked by type. Type 0 marks a translation history
 * row selected or not and reports the new count to HistoryActivity, and type 1 asks
 * ConversationsFragment to speak a message. Any other value opens a phrase, limited to one click
 * per second and behind an interstitial ad when online and not purchased. The generic arguments
 * are cast unchecked, so callers must pass an Int first and a Boolean or ConversationMessages
 * second to match the type.
 */
package app.ui.helpers

import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.dictionary.listeners.PhrasesAdLoadListener
import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.model.ConversationMessages
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

class SelectionHandler<T1, T2>(
    private val f: Fragment,
    private val type: Int
) : Function2<T1, T2, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: T1, p2: T2) {
        when (type) {
            0 -> {
                val position = p1 as Int
                val isSelected = p2 as Boolean

                val instance = f as TranslationFragment
                val list = instance.listTranslation

                // position must index listTranslation, or this throws before any count is
                // reported.
                list[position].selected = isSelected

                val callback = instance.historyCallback
                if (callback != null) {
                    // Recounted on every toggle: 3 of 5 rows selected gives enterSelectionMode(3,
                    // false), and 5 of 5 gives (5, true).
                    val selectedCount = list.count { it.selected }
                    (callback as HistoryActivity).enterSelectionMode(
                        selectedCount,
                        selectedCount == list.size
                    )
                }
            }

            1 -> {
                val index = p1 as Int
                val entry = p2 as ConversationMessages

                val instance = f as ConversationsFragment
                instance.speakMessage(index, entry)
            }

            else -> {
                val position = p1 as Int
                val currentTime = SystemClock.elapsedRealtime()

                val instance = f as PhrasesFragment

                // Ignore clicks that come within a second of the last one
                if (currentTime - instance.lastClickTime >= 1000) {

                    // Takes a fresh clock reading rather than currentTime. With lastClickTime at
                    // 5000, a click at 5800 is dropped and one at 6000 goes through.
                    instance.lastClickTime = SystemClock.elapsedRealtime()

                    val ctx = instance.hostActivity

                    if (ctx != null && d_2.isInternetAvailable(ctx)) {
                        val prefs = d_2.j(ctx)
                        val isPurchased = prefs.getBoolean("IS_PURCHASED", false)

                        if (!isPurchased) {
                            // phraseStore gets a new holder before the ad request starts.
                            instance.phraseStore = TaggedHolder(ctx)

                            showInterstitialAd(
                                ctx,
                                "phrases_open_any_item",
                                PhrasesAdLoadListener(instance, position, ctx),
                                instance.lifecycle
                            )
                        } else {
                            PhrasesFragment.openPhraseSentences(instance, position)
                        }

                    } else {
                        // A null hostActivity or a false d_2.isInternetAvailable opens the phrase without an ad.
                        PhrasesFragment.openPhraseSentences(instance, position)
                    }
                }
            }
        }
    }
}

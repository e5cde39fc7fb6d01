/*
 * Handles the translation history fragment's list callbacks, picked by action. Action 0 takes a
 * new list of history entities, reports deletions, maps the list to TranslationHistory objects and
 * refreshes the empty state and the adapter. Action 1 turns selection mode on or off. Any other
 * value opens a history item, behind an interstitial ad when online and not purchased, following
 * the same steps as the conversation row handler but with InterstitialAdCallback type 1.
 */
package app.ui.helpers

import app.adapters.HistoryAdapter
import app.config.RatingUtils
import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory as TranslationHistoryEntity

class TranslationActionHandler(val f: TranslationFragment, private val action: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val entityList = p1 as List<TranslationHistoryEntity>

                val activity = f.activityListener
                if (activity != null) {
                   (activity as HistoryActivity).setSelectionMode(false)
                }

                // The old list is read before clearSelection so that its size can be compared with
                // the new one.
                val oldList = f.listTranslation
                f.clearSelection()

                // Old 4, new 0 shows the all-deleted toast; old 4, new 2 shows
                // deleted-successfully. An empty old list, or a new list as large or larger, shows
                // nothing, as on first load.
                if (oldList.isNotEmpty() && entityList.isEmpty()) {
                    f.showToast(f.getString(R.string.all_history_deleted))
                } else if (oldList.isNotEmpty() && entityList.size < oldList.size) {
                    f.showToast(f.getString(R.string.deleted_successfully))
                }

                val historyDtoList = ArrayList<TranslationHistory>(entityList.size)
                for (entity in entityList) {
                    historyDtoList.add(ConversationMapper.toHistoryDto(entity))
                }

                f.listTranslation = historyDtoList

                // The logger is skipped when null; it gets true for an empty list and false
                // otherwise.
                if (historyDtoList.isEmpty()) {
                    f.isEmpty = true
                    RatingUtils.dynamicLogger?.invoke(true)
                    ViewUtils.visible(f.binding.groupEmptyHistory)
                } else {
                    f.isEmpty = true
                    RatingUtils.dynamicLogger?.invoke(false)
                    ViewUtils.gone(f.binding.groupEmptyHistory)
                }

                // The adapter gets the same list object as listTranslation and redraws in full.
                f.adapterHistory.historyList = f.listTranslation
                f.adapterHistory.notifyDataSetChanged()
            }

            1 -> {
                val enableSelection = p1 as Boolean
                f.isSelectionMode = enableSelection
                // favMode is set through the class, so it is shared by every HistoryAdapter.
                HistoryAdapter.favMode = enableSelection

                val activity = f.activityListener
                if (activity != null) {
                    (activity as HistoryActivity).setSelectionMode(enableSelection)
                }

                val callback = f.historyCallback
                // The count resets to 0, with not all selected, both when entering and when
                // leaving selection mode.
                if (callback != null) {
                    (callback as HistoryActivity).enterSelectionMode(0, false)
                }

                f.adapterHistory.notifyDataSetChanged()
            }

            else -> {
                val history = p1 as TranslationHistory

                val safeActivity = f.requireActivity()
                // When d_2.isInternetAvailable returns false, the item opens directly and no ad is involved.
                if (d_2.isInternetAvailable(safeActivity)) {
                    if (!d_2.j(f.requireActivity()).getBooleanOrDefault("IS_PURCHASED", false)) {

                        val safeActivity = f.requireActivity()
                        showInterstitialAd(
                            safeActivity,
                            "history_translation_open_item",
                            InterstitialAdCallback(f, history, safeActivity, 1),
                            safeActivity.lifecycle
                        )
                    } else {
                        TranslationFragment.openHistory(f, history)
                    }

                    // Set on every online open, purchased or not;
                    // InterstitialAdCallback.onAdLoaded hands this holder on for type 1.
                    f.loadingInterstitialAdDialog = TaggedHolder(f.requireContext())
                } else {
                    TranslationFragment.openHistory(f, history)
                }
            }
        }
    }
}

/** The translation history's list callback, under the name the observer wrapper uses. */
typealias TranslationHistoryAction = TranslationActionHandler

/*
 * Drives the favourites screen of FavTranslationActivity from one callback type whose mode picks
 * the behaviour. A clear-all click asks for confirmation through a dialog fragment. A new list of
 * stored entries replaces activity.listTranslation and refreshes the empty state, ad slot,
 * clear-all button and adapter. An item click opens TranslationDetailActivity with that entry's
 * fields. A clear-all click only sees entries after a list update has run, because mode 0 reads
 * nothing but activity.listTranslation.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util4.ViewUtils
import com.dortalor.android.sdk.utils.IKUtils
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.fragments.ConfirmationDialogueFragment
import translate.all.language.translator.cameratranslator.model.TranslationHistory as HistoryItem

// mode 0: clear-all click, mode 1: favourites list observer, otherwise: history item click
class FavTranslationCallback(
    val activity: FavTranslationActivity,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // When the list is empty no dialog is shown, so tapping clear-all with nothing
                // saved does nothing.
                if (activity.listTranslation.size > 0) {
                    val bundle = Bundle()
                    bundle.putString("source", "fav")
                    val fragment = ConfirmationDialogueFragment()
                    fragment.arguments = bundle
                    fragment.show(activity.supportFragmentManager, "Confirm Dialogue  Fragment")
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val mappedItems = (value as List<TranslationHistory>).map { ConversationMapper.toHistoryDto(it) }
                activity.listTranslation = ArrayList(mappedItems)
                activity.mFavTransBinding.apply {
                    if (activity.listTranslation.isEmpty()) {
                        ViewUtils.visible(grpEmptyTranslation)
                        adView.visibility = View.GONE
                    } else {
                        ViewUtils.gone(grpEmptyTranslation)
                        // The ad slot shows only when the list has entries, isInternetAvailable
                        // returns true, the IS_PURCHASED flag (default false) is false and
                        // IKUtils.isUserIAPAvailable is false. If any one of these fails, the slot
                        // is hidden.
                        if (com.bumptech.glide.d_2.isInternetAvailable(activity) &&
                            !com.bumptech.glide.d_2.j(activity).getBoolean("IS_PURCHASED", false) &&
                            !IKUtils.isUserIAPAvailable()
                        ) {
                            adView.visibility = View.VISIBLE
                        } else {
                            adView.visibility = View.GONE
                        }
                    }

                    if (activity.listTranslation.isEmpty()) {
                        ViewUtils.gone(tvClearAll)
                    } else {
                        ViewUtils.visible(tvClearAll)
                    }

                    activity.adapterHistory.apply {
                        // The adapter gets the same list instance the activity holds. The whole
                        // list is redrawn because no per-item change is tracked.
                        historyList = activity.listTranslation
                        notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // An item click delivers the model type, not the database entity that mode 1
                // receives.
                val history = value as HistoryItem
                val intent = Intent(activity, TranslationDetailActivity::class.java)
                intent.putExtra("translateTo", history.resultLanguage)
                intent.putExtra("translateFrom", history.sourceLanguage)
                intent.putExtra("codeTranslateTo", history.resultCode)
                intent.putExtra("codeTranslateFrom", history.sourceCode)
                intent.putExtra("text", history.text)
                intent.putExtra("translation", history.translation)
                intent.putExtra("history", true)
                intent.putExtra("id", history.id)
                intent.putExtra("fav", history.fav)
                // Launching through mActivityLauncher rather than startActivity lets the activity
                // handle a result when the detail screen returns.
                activity.mActivityLauncher.launch(intent)
            }
        }
    }
}

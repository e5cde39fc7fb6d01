/*
 * Routes history-list events from HistoryFragment to one action, fixed by the actionType given at
 * construction. Each instance is a one-argument function whose untyped data is cast to what that
 * action expects: a Recentt for item clicks, an Int count for selection changes, a DictionaryWord
 * for local words, and a List<Recentt> for any other type, which is treated as a list update. Both
 * open actions start DictionaryBrieflyDetailsActivity through startActivityForResultLogged, with
 * request code 2 or 3. List updates switch between the list and empty layouts and submit the list
 * to the adapter.
 */
package app.favourites.ui

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.DictionaryWord
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.safedk.android.utils.Logger
import app.util4.ViewUtils
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.HistoryFragment

class HistoryCallback(
    private val fragment: HistoryFragment,
    private val actionType: Int
) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (actionType) {
            TYPE_ITEM_CLICK -> {
                // data must be a non-null Recentt here; any other value makes the cast throw.
                val recentt = data as Recentt
                // If the fragment has no activityContext, neither the activity start nor the
                // analytics event happens.
                fragment.activityContext?.let { context ->
                    Intent(context, DictionaryBrieflyDetailsActivity::class.java).apply {
                        putExtra(DATA, recentt.word)
                        // Request code 2 keeps the result of a recent-item click apart from code
                        // 3, which is used for local words.
                        startActivityForResultLogged(fragment.activityContext as FavRecentActivity, this, 2)
                    }
                    // Analytics event
                    val eventName = "dic_bookmarks_recent_click".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(eventName, true)
                }
            }
            TYPE_ITEM_LONG_CLICK -> {
                fragment.apply {
                    // The long-clicked item in data is not read; isBusy is set before
                    // updateEmptyView so the redraw already sees the busy flag.
                    viewModel.isBusy = true
                    updateEmptyView()
                }
            }
            TYPE_SELECT_MODE_CHANGED -> {
                val selectedItemCount = data as Int
                fragment.activityContext?.let { context ->
                    (context as FavRecentActivity).binding?.rotationAnimation?.text = selectedItemCount.toString()
                    // Example: with 5 items, a count of 3 shows the unchecked icon and 5 shows the
                    // checked one, while a count above itemCount changes neither.
                    if (selectedItemCount < fragment.adapter.itemCount) {
                        (fragment.activityContext as FavRecentActivity).binding?.pivotMatrix?.setImageResource(R.drawable.cb_dictionary_unchecked)
                    } else if (selectedItemCount == fragment.adapter.itemCount) {
                        (fragment.activityContext as FavRecentActivity).binding?.pivotMatrix?.setImageResource(R.drawable.dic_checked)
                    }
                }
            }
            TYPE_OPEN_LOCAL_WORD -> {
                // A null word does nothing; otherwise only the first entry, word[0], is opened,
                // with the wtd extra set to false.
                val dictionaryWordList = data as DictionaryWord?
                dictionaryWordList?.let { word ->
                    val intent = Intent(fragment.activityContext as FavRecentActivity, DictionaryBrieflyDetailsActivity::class.java).apply {
                        putExtra(WTD, false)
                        putExtra(DATA, word[0].word)
                    }
                    startActivityForResultLogged(fragment.activityContext as FavRecentActivity, intent, 3)
                }
            }
            else -> {
                // Any actionType not matched above lands here, so data is taken as the whole
                // current list of Recentt items to display.
                @Suppress("UNCHECKED_CAST")
                val emptyList = data as List<Recentt>
                Log.d("DictionaryInputActivity", "initObservers: $emptyList")
                if (emptyList.isNotEmpty()) {
                    fragment.apply {
                        binding?.listLayout?.visibility = View.VISIBLE
                        binding?.emptyLayout?.visibility = View.GONE
                        // Ads are refreshed only after a non-empty list has been submitted.
                        adapter.submitList(emptyList)
                        (fragment.activityContext as FavRecentActivity).refreshAdForCurrentTab()
                    }
                } else {
                    fragment.apply {
                        binding?.listLayout?.visibility = View.GONE
                        // When the list is empty, the bottom ad is hidden, as refreshAdForCurrentTab
                        // does for an empty tab.
                        binding?.emptyLayout?.visibility = View.VISIBLE
                        // The empty list is still submitted so the adapter replaces its old rows
                        // with none.
                        adapter.submitList(emptyList)
                        (fragment.activityContext as FavRecentActivity).binding?.anchorAnimation?.let {
                            ViewUtils.gone(it)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Values passed as actionType; any other value selects the list-update branch.
         */
        const val TYPE_ITEM_CLICK = 0
        const val TYPE_ITEM_LONG_CLICK = 1
        const val TYPE_SELECT_MODE_CHANGED = 2
        const val TYPE_OPEN_LOCAL_WORD = 3

        private const val DATA = "data"
        private const val WTD = "wtd"

        // Logs the call, then starts the activity unless the intent is null.
        @JvmStatic
        fun startActivityForResultLogged(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            // The log line is written before this check, so it appears even when no activity is
            // started.
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

}

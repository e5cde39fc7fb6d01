/*
 * Serves several DictionaryFragment callbacks as one function object, with mode picking the branch
 * and the argument cast to that branch's type. Modes 0 and 3 open a word in
 * DictionaryBrieflyDetailsActivity. They do it directly, or they first show an interstitial and
 * give InterstitialAdCallback the fragment, the word data, the activity and a mode number. Mode 1
 * turns on selection mode, mode 2 updates a number label and checkbox icon in the main activity's
 * dialog, mode 4 shows the recent list or the empty view, and any other mode shows search
 * suggestions. These branches all write to the fragment's binding, adapter, viewmodel and
 * loadingInterstitialDialog.
 */
package app.dictionary.listeners

import android.content.Intent
import android.util.Log
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import app.ui.helpers.InterstitialAdCallback
import com.bumptech.glide.d_2
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.DictionaryWord
import com.helper.language.utilitiess.isInternetAvailables
import com.dortalor.android.sdk.utils.IKUtils
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * Handles the dictionary screen's click and observer callbacks; [mode] selects which one.
 */
class DictionaryCallback(
    val fragment: DictionaryFragment,
    val mode: Int
) : (Any?) -> Unit {

    companion object {
        // Starts the activity only when an intent is given.
        @JvmStatic
        fun Fragment.startActivityForResultSafely(intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V")
            this.startActivityForResult(intent ?: return, requestCode)
        }
    }

    /**
     * p1 is untyped, so each cast below is a precondition: a value of the wrong type for the mode
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val recent = p1 as Recentt
                // Taps on recent items are ignored while the loading view is visible.
                if (fragment.binding.loadingView.isVisible) return

                // The ad path needs all three checks to pass: the d_2 check, an IS_PURCHASED flag
                // of false, and no in-app purchase reported by IKUtils. With a null host activity
                // the first two comparisons with true fail, so the word opens directly.
                if (fragment.hostActivity?.let { d_2.isInternetAvailable(it) } == true &&
                    fragment.hostActivity?.let { !d_2.j(it).getBoolean("IS_PURCHASED", false) } == true &&
                    !IKUtils.isUserIAPAvailable()
                ) {
                    // A new TaggedHolder is stored on the fragment before the ad is requested.
                    fragment.loadingInterstitialDialog = TaggedHolder(fragment.hostActivity!!)
                    fragment.hostActivity?.let { activity ->
                        showInterstitialAd(
                            activity,
                            "dictionary_open_recent",
                            InterstitialAdCallback(fragment, recent, activity, 2),
                            fragment.lifecycle
                        )
                    }
                } else {
                    // Without an ad, the word opens at once under request code 1 and is marked as
                    // coming from the dictionary input.
                    Intent(fragment.hostActivity, DictionaryBrieflyDetailsActivity::class.java).apply {
                        putExtra("data", recent.word)
                        putExtra("isComingFromDicsInput", true)
                    }.let {
                        fragment.startActivityForResultSafely(it, 1)
                    }
                }
            }

            1 -> {
                // The argument is only cast, but a value that is not a Recentt still throws.
                p1 as Recentt
                fragment.viewmodel.isSelectionMode = true
                fragment.updateViewVisibility()
            }

            2 -> {
                // Writes the number into the label, then sets the icon by comparing it with the
                // adapter's item count. With 5 items, 3 gives the unchecked icon and 5 the checked
                // one, while 6 leaves the icon as it was.
                val position = (p1 as Number).toInt()
                (fragment.hostActivity as MainActivity)
                    .dialogHelper?.introducingUpdateBinding?.binding
                    ?.listBinding?.labelText?.text = position.toString()

                if (position < fragment.adapter.itemCount) {
                    (fragment.hostActivity as MainActivity)
                        .dialogHelper?.introducingUpdateBinding?.binding
                        ?.listBinding?.leftIcon?.setImageResource(R.drawable.cb_dictionary_unchecked)
                } else if (position == fragment.adapter.itemCount) {
                    (fragment.hostActivity as MainActivity)
                        .dialogHelper?.introducingUpdateBinding?.binding
                        ?.listBinding?.leftIcon?.setImageResource(R.drawable.dic_checked)
                }
            }

            3 -> {
                // A null result still hides the loading view and re-enables the input, but it
                // opens nothing.
                val wordData = p1 as DictionaryWord?
                if (wordData != null) {
                    fragment.binding.loadingView.isVisible = false
                    fragment.binding.searchInput.isEnabled = true
                    fragment.binding.searchInput.setText("")
                    if (fragment.hostActivity?.isInternetAvailables() == true &&
                        fragment.hostActivity?.let { !d_2.j(it).getBoolean("IS_PURCHASED", false) } == true &&
                        !IKUtils.isUserIAPAvailable()
                    ) {
                        fragment.loadingInterstitialDialog = TaggedHolder(fragment.hostActivity!!)
                        fragment.hostActivity?.let { activity ->
                            showInterstitialAd(
                                activity,
                                "dictionary_open_search",
                                InterstitialAdCallback(fragment, wordData, activity, 3),
                                fragment.lifecycle
                            )
                        }
                    } else {
                        Intent(
                            fragment.hostActivity,
                            DictionaryBrieflyDetailsActivity::class.java
                        ).apply {
                            // wtd carries fragment.isReady, and only the word of element 0 is
                            // sent.
                            putExtra("wtd", fragment.isReady)
                            putExtra("data", wordData[0].word)
                            putExtra("isComingFromDicsInput", true)
                        }.let {
                            // Search results use request code 22, and recent items use 1.
                            fragment.startActivityForResultSafely(it, 22)
                        }
                    }

                    return
                }
                fragment.binding.loadingView.isVisible = false
                fragment.binding.searchInput.isEnabled = true
                return
            }

            4 -> {
                val list = p1 as List<Recentt>
                Log.d("DictionaryInputActivity", "initObservers: $list")
                // The list is submitted in both cases, so an empty list also clears the adapter's
                // items.
                if (!list.isNullOrEmpty()) {
                    fragment.binding.resultsContainer.isVisible = true
                    fragment.binding.emptyView.isVisible = false
                } else {
                    fragment.binding.resultsContainer.isVisible = false
                    fragment.binding.emptyView.isVisible = true
                }
                fragment.adapter.submitList(list)
            }
            else -> {
                // Each update replaces the input's adapter and opens the dropdown at once. The !!
                // throws if the fragment has no host activity.
                val suggest = p1 as List<String>
                fragment.binding.searchInput.setAdapter(
                    ArrayAdapter(fragment.hostActivity!!, android.R.layout.simple_list_item_1, suggest)
                )
                fragment.binding.searchInput.showDropDown()
            }
        }
    }
}

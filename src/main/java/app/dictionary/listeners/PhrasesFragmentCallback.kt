/*
 * Handles a one-argument callback for PhrasesFragment by kind. Kind 0 launches the swap-language
 * coroutine on the IO dispatcher and ignores its argument. Kind 1 takes a phrase list and either
 * restores the search UI or shows the list, and any other kind shows its argument as a toast.
 */
package app.dictionary.listeners

import androidx.lifecycle.lifecycleScope
import app.binding.ViewBindingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.model.PhraseTypes
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment
import android.widget.EditText

class PhrasesFragmentCallback(private val fragment : PhrasesFragment, private val kind: Int) : (Any?)->Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 ->{
            // Launched in the fragment's lifecycleScope, so the work is cancelled when that
            // lifecycle is destroyed.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                PhrasesSwapLanguageCoroutine(fragment).run()
            }
        }

            1 ->{
                      // The argument must be an ArrayList or the cast throws; it replaces the
                      // fragment's list.
                      fragment.mListPhrase = p1 as ArrayList<Any>
                      // Search takes priority only when a search is active and its query is
                      // non-empty; in that case the new list is stored but not shown.
                      if (fragment.viewModel.isSearching && fragment.viewModel.searchQuery.isNotEmpty()){
                          fragment.showSearch()
                          (fragment.mActivity as MainActivity).activityBinding?.let {
                              it.historyBinding.etSearch.setText(
                                  fragment.viewModel.searchQuery)
                          }
                          (fragment.mActivity as MainActivity).activityBinding?.let {
                              // Setting the selection to the query length places the cursor after
                              // the text, for example index 5 for "hello".
                              it.historyBinding.etSearch.setSelection(fragment.viewModel.searchQuery.length)
                          }
                      }else{
                          // The ad row is added only to a non-empty list, so an empty result shows
                          // no ad item. It goes into the fragment's own list, which keeps it
                          // afterwards.
                          if (fragment.mListPhrase.isNotEmpty()){

                              // Extra row that hosts the adaptive ad at the end of the list
                              fragment.mListPhrase.add(
                                  PhraseTypes(
                                      0,
                                      "adaptiveAdsItem",
                                      0,
                                      null
                                  ))
                          }
                          fragment.showPhrases(fragment.mListPhrase)
                      }
            }

            else ->{
                (p1 as String?)?.let {
                    // A null argument or a null mActivity skips the toast.
                    fragment.mActivity?.let { it1 -> com.bumptech.glide.d_2.showToast(it1, it) }
                }
            }
        }
        return Unit
    }
}

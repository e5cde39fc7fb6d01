/*
 * Handles both outcomes of loading phrase categories for PhraseSentencesActivity. Kind 0 receives
 * the category list, and any other kind receives an optional error message. On success the
 * categories are flattened into the activity's sentence and filter lists. Then either search mode
 * is restored from the view model, or one PhraseFragment per category is added to the pager. The
 * error path hides the loader and shows a toast only when a message exists.
 */
package app.ui.callbacks

import android.view.View
import app.util4.ViewUtils
import java.util.Locale
import translate.all.language.translator.cameratranslator.model.PhraseCatSentences
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PhraseListCallback(
    private val activity: PhraseSentencesActivity,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // arg is the fetched list of phrase categories
                activity.listPareses = arg as ArrayList<PhraseCatSentences>
                for (category in activity.listPareses) {
                    // Both lists are appended to, not replaced, so they hold every sentence of
                    // every category in category order.
                    activity.listSentences.addAll(category.list)
                    activity.filterSentenceList.addAll(category.list)

                    ViewUtils.gone(activity.binding.viewLoading)
                }
                // Search is restored only when the view model holds both the flag and non-empty
                // text, and the cursor is placed at the end of that text. This branch adds no
                // fragments to the pager.
                if (activity.viewModel.isSearchMode && activity.viewModel.searchText.isNotEmpty()) {
                    activity.enterSearchMode()
                    activity.binding.searchInput.setText(activity.viewModel.searchText)
                    activity.binding.searchInput.setSelection(activity.viewModel.searchText.length)
                } else {
                    val listPareses = activity.listPareses
                    // An empty list shows the empty view and makes the content invisible, which
                    // keeps its space in the layout.
                    activity.binding.contentLayout.visibility = if (listPareses.isEmpty()) View.INVISIBLE else View.VISIBLE
                    activity.binding.emptyView.visibility = if (listPareses.isEmpty()) View.VISIBLE else View.GONE
                    if (!listPareses.isEmpty()) {
                        for (listPare in listPareses) {
                            // With a null pagerAdapter no fragments are added, but the loader is
                            // still hidden and the phrases are still shown below.
                            activity.pagerAdapter?.let { pagerAdapter ->
                                val phrases: List<PhrasesSentences> = listPare.list
                                val fragment = PhraseFragment()
                                fragment.phrases = phrases
                                fragment.categoryId = activity.categoryId
                                // Keeps the first letter and lowercases the rest of the title
                                var cateName = listPare.cateName
                                // The length guard stops substring from failing on an empty name.
                                // For example, "GREETINGS" becomes "Greetings".
                                if (cateName.length > 0) {
                                    cateName = cateName.substring(0, 1) + cateName.substring(1).lowercase(Locale.ROOT)
                                }
                                pagerAdapter.fragments.add(fragment)
                                pagerAdapter.titles.add(cateName)
                                // The adapter is notified after each category is added, not once
                                // at the end.
                                pagerAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    activity.binding.viewLoading.visibility = View.GONE
                    // Receives the full flattened list of sentences, not a single category.
                    activity.showPhrases(activity.listSentences)
                }
                Unit
            }
            else -> {
                // arg is the error message string, if any
                val message = arg as String?
                ViewUtils.gone(activity.binding.viewLoading)
                // A null message still hides the loader but shows no toast.
                if (message != null) {
                    com.bumptech.glide.d_2.showToast(activity, message)
                }
                Unit
            }
        }
    }
}

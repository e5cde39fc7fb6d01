/*
 * Handles the delete dialog's result for the favourites fragment, chosen by action: 0 deletes the
 * current selection, 1 cancels, and any other value returns the fragment itself instead of Unit.
 * Actions 0 and 1 both end with no pending refresh, an empty selection, a refreshed empty view and
 * the dialog dismissed.
 */
package app.favourites.ui

import app.dictionary.ui2.DeleteBookmarksAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment

class FavDeleteCallback(val fragment: FavFragment,private val action:Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(action){
            0->{
                fragment.apply {
                    val selectedItems = adapter.getSelectedItems()

                    if (selectedItems.isNotEmpty()) {

                        // The deletion runs asynchronously in viewModelScope, so the lines after
                        // it execute before it finishes.
                        viewModel.viewModelScope.launch { DeleteBookmarksAction(viewModel, selectedItems).execute() }
                        viewModel.pendingRefresh = false
                        adapter.clearSelection()
                        (mContext as FavRecentActivity).binding?.countText?.text =
                            ("Bookmarks")
                        updateEmptyView()
                    } else {

                        viewModel.pendingRefresh = false
                        adapter.clearSelection()
                        updateEmptyView()

                    }
                    deleteDialogHandler. dismissRemoveAdsDialog()
                }
            }
            1->{
                fragment.apply {
                    viewModel.pendingRefresh = false
                    adapter.clearSelection()
                    updateEmptyView()
                    deleteDialogHandler?.dismissRemoveAdsDialog()
                }
            }
            else->return fragment
        }
        return Unit
    }

}

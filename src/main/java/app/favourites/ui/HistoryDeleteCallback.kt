/*
 * Runs the confirm or cancel action of the history delete dialog, chosen by actionType, as a
 * no-argument function. Both actions clear busy mode and the adapter's selection, refresh the
 * empty view, dismiss the dialog through deleteDialogHandler and return Unit. Any other type has
 * no side effects and returns the fragment.
 */
package app.favourites.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.HistoryFragment

class HistoryDeleteCallback(
    val fragment: HistoryFragment,
    private val actionType: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (actionType) {
            TYPE_CONFIRM_DELETE -> {
                val selectedItems = fragment.adapter.selectedItems

                if (selectedItems.isNotEmpty()) {
                    with(fragment) {
                        // launch returns at once, so deletion may finish after the selection is
                        // cleared and the view is updated below.
                        viewModel.apply { viewModelScope.launch { deleteRecentItems(selectedItems) } }
                        viewModel.isBusy = false
                        adapter.clearSelection()
                        fragment.activityContext?.let {
                            (it as FavRecentActivity).binding?.rotationAnimation?.text = getString(2131951687)
                        }
                        updateEmptyView()
                    }
                } else {
                    // With an empty selection nothing is deleted, but the screen still leaves busy
                    // mode and clears the selection.
                    with(fragment) {
                        viewModel.isBusy = false
                        adapter.clearSelection()
                        updateEmptyView()
                    }
                }
                // The dialog is dismissed in both branches, after the fragment state is reset.
                fragment.deleteDialogHandler.dismissRemoveAdsDialog()
                Unit
            }
            TYPE_CANCEL_DELETE -> {
                with(fragment) {
                    viewModel.isBusy = false
                    adapter.clearSelection()
                    updateEmptyView()
                }
                fragment.deleteDialogHandler.dismissRemoveAdsDialog()
                Unit
            }
            else -> {
                // Unknown action types return the fragment itself.
                fragment
            }
        }
    }

    companion object {
        const val TYPE_CONFIRM_DELETE = 0
        const val TYPE_CANCEL_DELETE = 1
    }
}

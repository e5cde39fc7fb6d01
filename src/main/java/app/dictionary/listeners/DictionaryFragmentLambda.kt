/*
 * Runs one of several fragment actions through a zero-argument function object, with kind choosing
 * the action. Kind 0 inflates the binding, kind 1 deletes the selected recent words and then ends
 * selection mode, kind 2 only ends selection mode, and any other kind returns the fragment itself.
 * Both selection branches end the same way: they reset settings.isBusy, clear the adapter
 * selection, refresh view visibility and dismiss the pending action's dialog.
 */
package app.dictionary.listeners

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.translation.detail.DictionaryBinding
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/** Lambdas used by DictionaryFragment; [kind] selects which one runs. */
class DictionaryFragmentLambda(
    val fragment: DictionaryFragment,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {

        // Inflates the fragment's view binding.
        0 -> DictionaryBinding.inflate(fragment.layoutInflater)

        // Deletes the selected recent words (if any) and leaves selection mode.
        1 -> {
                        val selectedItems = fragment.adapter.selectedItems
                        if (selectedItems.isNotEmpty()) {
                            val viewModel = fragment.settings
                            // launch returns immediately, so the selection is cleared below
                            // without waiting for the delete to finish.
                            viewModel.viewModelScope.launch {
                                viewModel.deleteRecentWords(selectedItems)
                            }
                            fragment.settings.isBusy = false
                            fragment.adapter.clearSelection()
                            // If hostActivity is not a MainActivity, this cast throws. If
                            // dialogHelper is null, emptyText stays null and the text update is
                            // skipped.
                            val emptyText = (fragment.hostActivity as MainActivity).dialogHelper?.let {
                                it.introducingUpdateBinding.binding.listBinding.emptyText
                            }
                            emptyText?.text = fragment.getString(2131951775)
                            fragment.updateViewVisibility()
                        } else {
                            fragment.settings.isBusy = false
                            fragment.adapter.clearSelection()
                            fragment.updateViewVisibility()
                        }
                        fragment.pendingAction?.dismissRemoveAdsDialog()
                        // Returns Unit because invoke must yield a value, and this branch has no
                        // other result.
                        Unit
        }

        // Leaves selection mode without deleting anything.
        2 -> {
            fragment.settings.isBusy = false
            fragment.adapter.clearSelection()
            fragment.updateViewVisibility()
            fragment.pendingAction?.dismissRemoveAdsDialog()
            Unit
        }

        else -> fragment
    }
}

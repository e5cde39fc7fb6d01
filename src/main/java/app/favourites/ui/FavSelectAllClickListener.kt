/*
 * Click handler for the favourites selection toolbar, where action picks the behaviour: 0 toggles
 * select-all, 1 shares the selected items as plain text, and any other value opens the delete
 * dialog. It reads selection state from the fragment's adapter and updates toolbar views on the
 * hosting FavRecentActivity.
 */
package app.favourites.ui

import android.content.Intent
import android.view.View
import com.helper.language.utilitiess.isDoubleClick
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment

class FavSelectAllClickListener(val fragment: FavFragment,private val action:Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                fragment.apply {
                    // If every item is already selected, the selection is cleared; otherwise
                    // everything is selected, so 2 of 5 becomes 5 of 5. An empty list counts as
                    // fully selected and so is deselected.
                    if (adapter.getItems().size == adapter.getSelectedItems().size) {
                        adapter.selectAll(false)

                        (mContext as FavRecentActivity).binding?.selectAllIcon?.setImageResource(R.drawable.cb_dictionary_unchecked)
                    } else {
                        adapter.selectAll(true)
                        (mContext as FavRecentActivity).binding?.selectAllIcon?.setImageResource(R.drawable.dic_checked)
                    }
                }
            }
            1->{
                fragment.apply {
                    val selectedItems = adapter.getSelectedItems()
                    if(selectedItems.isNotEmpty()) {
                        val sb = StringBuilder()

                        // The shared text starts with the app name and package name, then adds
                        // each favourite as formatted by the view model, joined with no separator
                        // added here; with nothing selected, no intent is sent.
                        sb.append(getString(R.string.app_name)+"\nDownload the app from play store: "+(mContext as FavRecentActivity).packageName+"\n\n")
                        for (item in selectedItems) {
                            sb.append(viewModel.getFormattedFavourite(item))
                        }
                        val share = Intent()
                        share.setAction(Intent.ACTION_SEND)
                        share.putExtra(Intent.EXTRA_TEXT, sb.toString())
                        share.setType("text/plain")

// Start the activity with chooser dialog
                        startActivity(Intent.createChooser(share, getString(R.string.share)))

                    }
                }
            }
            else->{
                fragment.apply {

                    // The dialog opens only when isDoubleClick() returns true.
                    if (isDoubleClick()) {
                        showDeleteDialog()
                    }

                }
            }
        }
    }
}

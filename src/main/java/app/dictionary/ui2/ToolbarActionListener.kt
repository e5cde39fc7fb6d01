/*
 * Handles toolbar clicks on the bookmarks/history screen, with one listener instance per button,
 * told apart by actionId. Each action works on the page the pager is showing, treating item 0 as
 * bookmarks and anything else as history. Select all toggles between every item and none and
 * updates the checkbox icon. Share builds one plain-text message from the selected items and opens
 * a chooser. Any other id asks the visible page to confirm deletion.
 */
package app.dictionary.ui2

import android.content.Intent
import android.view.View
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.util3.DictionaryViewModel
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity

class ToolbarActionListener(
    private val activity: FavRecentActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ids 0, 1 and 2 are back, select all and share; every other id, including negative ones,
        // is treated as delete.
        when (actionId) {
            0 -> { // Back button
                activity.onBackPressed()
                AnalyticsLogger.logEvent("dic_bookmarks_back_click".lowercase(), true)
            }
            1 -> { // Select All
                if (activity.binding?.viewPager?.currentItem == 0) {
                    // If every item is already selected, the click deselects all; otherwise it
                    // selects all, so three of five selected becomes five of five. The sizes are
                    // nullable, so a missing fragment gives null on both sides, counts as equal
                    // and sets the unchecked icon.
                    if (activity.favFragment?.adapter?.items?.size == activity.favFragment?.adapter?.selectedItems?.size) {
                        activity.favFragment?.adapter?.selectAll(false)
                        activity.binding?.selectIcon?.setImageResource(R.drawable.cb_dictionary_unchecked)
                    } else {
                        activity.favFragment?.adapter?.selectAll(true)
                        activity.binding?.selectIcon?.setImageResource(R.drawable.dic_checked)
                    }
                } else {
                    // History compares itemCount with its selection size in the same way and calls
                    // setAllSelected.
                    if (activity.historyFragment?.adapter?.itemCount == activity.historyFragment?.adapter?.selectedItems?.size) {
                        activity.historyFragment?.adapter?.setAllSelected(false)
                        activity.binding?.selectIcon?.setImageResource(R.drawable.cb_dictionary_unchecked)
                    } else {
                        activity.historyFragment?.adapter?.setAllSelected(true)
                        activity.binding?.selectIcon?.setImageResource(R.drawable.dic_checked)
                    }
                }
            }
            2 -> { // Share
                if (activity.binding?.viewPager?.currentItem == 0) {
                    val selectedBookmarks = activity.favFragment?.adapter?.selectedItems
                    // Nothing happens when no item is selected or the adapter is null.
                    if (!selectedBookmarks.isNullOrEmpty()) {
                        // The message starts with the share text and a line naming the package id,
                        // followed by a blank line before the first entry.
                        val shareBody = StringBuilder(
                            activity.getString(R.string.dic_share_message) +
                                    "\nDownload the app from play store: ${activity.packageName}\n\n"
                        )
                        for (item in selectedBookmarks) {
                            // Entries are appended back to back with no separator. A null view
                            // model makes append add the text null for that item.
                            shareBody.append(
                                if (activity.favFragment?.viewModel != null) FavRecentViewModel.formatFavourite(item) else null
                            )
                        }

                        // ACTION_SEND with text/plain offers the message to apps that accept plain
                        // text, and the chooser is shown on every share.
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareBody.toString())
                            type = "text/plain"
                        }
                        activity.startActivity(
                            Intent.createChooser(shareIntent, activity.getString(R.string.share_with))
                        )
                    }
                } else {
                    val selectedRecent = activity.historyFragment?.adapter?.selectedItems
                    if (!selectedRecent.isNullOrEmpty()) {
                        val shareBody = StringBuilder(
                            activity.getString(R.string.dic_share_message) +
                                    "\nDownload the app from play store: ${activity.packageName}\n\n"
                        )
                        // History entries are formatted by DictionaryViewModel.formatRecentWord,
                        // under the same null rule as bookmarks.
                        for (item in selectedRecent) {
                            shareBody.append(
                                if (activity.historyFragment?.viewModel != null) DictionaryViewModel.formatRecentWord(item) else null
                            )
                        }

                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareBody.toString())
                            type = "text/plain"
                        }
                        activity.startActivity(
                            Intent.createChooser(shareIntent, activity.getString(R.string.share_with))
                        )
                    }
                }
            }
            else -> {
                // Delete opens the visible page's confirmation dialog instead of deleting
                // directly, and only when isDoubleClick returns true.
                if (isDoubleClick()) {
                    if (activity.binding?.viewPager?.currentItem == 0) {
                        activity.favFragment?.showDeleteDialog()
                    } else {
                        activity.historyFragment?.showDeleteDialog()
                    }
                }
            }
        }
    }
}

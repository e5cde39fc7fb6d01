/*
 * Handles the selection-mode buttons of the history screen, with the action fixed by actionType
 * when the listener is created. Select-all toggles every adapter item and swaps the icon on the
 * FavRecentActivity binding. Share builds one plain-text message from the selected items and opens
 * a chooser. Any other type opens the fragment's delete dialog. Share and delete run only when
 * isDoubleClick() returns true.
 */
package app.favourites.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.helper.language.utilitiess.isDoubleClick
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.HistoryFragment

class HistoryClickListener(
    private val fragment: HistoryFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            TYPE_SELECT_ALL -> {
                val adapter = fragment.adapter
                // Everything counts as selected when the selection size equals itemCount: 4 of 4
                // clears the selection, while 3 of 4 selects all.
                if (adapter.itemCount == adapter.selectedItems.size) {
                    adapter.setSelectAll(false)
                    
                    (fragment.activityContext as FavRecentActivity).binding?.pivotMatrix?.setImageResource(R.drawable.cb_dictionary_unchecked)
                } else {
                    adapter.setSelectAll(true)
                    (fragment.activityContext as FavRecentActivity).binding?.pivotMatrix?.setImageResource(R.drawable.dic_checked)
                }
            }
            TYPE_SHARE -> {
                if (isDoubleClick()) {
                    val selectedItems = fragment.adapter.selectedItems
                    // With nothing selected the click does nothing, so no chooser with an empty
                    // list is shown.
                    if (selectedItems.isNotEmpty()) {
                        val stringBuilder = StringBuilder().apply {
                            val shareText = fragment.getString(2131951665)
                            val packageName = (fragment.activityContext as FavRecentActivity).packageName
                            // The message starts with a header that names the package, then
                            // appends one formatRecentWord entry for each selected item.
                            val text = "$shareText\nDownload the app from play store: $packageName\n\n"
                            append(text)
                            selectedItems.forEach { recentt -> append(fragment.viewModel.formatRecentWord(recentt)) }
                        }
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
                            type = "text/plain"
                        }
                        // Wrapping the send intent in a chooser titled "Share" lets the user pick
                        // the target app.
                        val shareIntent = Intent.createChooser(sendIntent, "Share")
                        startActivityLogged(fragment, shareIntent)
                    }
                }
            }
            else -> {
                // Any actionType other than 0 or 1 is treated as delete.
                if (isDoubleClick()) {
                    fragment.showDeleteDialog()
                }
            }
        }
    }

    companion object {
        const val TYPE_SELECT_ALL = 0
        const val TYPE_SHARE = 1

        // Logs the call, then starts the activity unless the intent is null.
        @JvmStatic
        fun startActivityLogged(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}

/*
 * Click handler for the delete-favourite sheet, where the mode picks the action. Mode 0 launches
 * the delete coroutine and dismisses the sheet, mode 1 launches the remove coroutine and leaves
 * the sheet open, and any other mode only dismisses.
 */
package app.ui.helpers

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.fragments.DeleteFavBottomSheetFragment

class DeleteFavClickListener(
    private val owner: DeleteFavBottomSheetFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (mode) {

            0 -> {
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    DeleteFavDeleteCoroutine(
                        owner
                    )
                }
                // This runs as soon as launch returns, so the sheet is dismissed without waiting
                // for the IO work.
                owner.dismiss()
            }

            1 -> {
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    DeleteFavRemoveCoroutine(
                        owner
                    )
                }
            }

            else -> {
                owner.dismiss()
            }
        }
    }
}

package app.ui.callbacks

import android.app.Dialog
import android.view.View

// Every mode only dismisses the dialog
class DismissDialogClickListener(
    val dialog: Dialog,
    val mode: Int
) : View.OnClickListener {
    /**
     * mode is ignored, so every mode behaves the same.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

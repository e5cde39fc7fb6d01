/*
 * When the dialog is shown, this finds its design_bottom_sheet view and gives it a transparent
 * background. The mode only changes which view type the result is cast to.
 */
package app.ui.helpers

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import translate.all.language.translator.cameratranslator.R

class BottomSheetBackgroundListener(
    private val dialog: Dialog,
    private val mode: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        val bottomSheet: View =
            when (mode) {
                // Modes 0 to 2 cast to FrameLayout and any other mode casts to ViewGroup. Both
                // branches look up the same id, so the same view is changed either way.
                0, 1, 2 -> this.dialog.findViewById<View>(
                    R.id.design_bottom_sheet
                ) as FrameLayout

                else -> this.dialog.findViewById<View>(
                    R.id.design_bottom_sheet
                ) as ViewGroup
            }

        bottomSheet.setBackgroundResource(
            android.R.color.transparent
        )
    }
}

/*
 * Runs the optional caller callback first, then calls b() on the owner's ad container, on every
 * dismissal.
 */
package app.dialog

import android.content.DialogInterface

class DismissListener2(
    private val onDismissCallback: (() -> Unit)?,
    private val owner: RateUsHandler
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onDismissCallback?.invoke()
        owner.rateUsDialogBinding.adContainer.b()
    }
}

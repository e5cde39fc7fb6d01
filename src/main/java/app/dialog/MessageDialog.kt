/*
 * Shows an AlertDialog built on this activity, with a title, a message and two buttons. Pressing
 * either button closes the dialog. With cancelable true, back can close it without running either
 * action.
 */
package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A two-button message dialog; each button closes it and runs its action. */
fun Activity.showMessageDialogueCallBack(
    cancelable: Boolean,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit
) {
    AlertDialog.Builder(this)
        .setCancelable(cancelable)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onPositive() }
        .setNegativeButton(negativeText) { _, _ -> onNegative() }
        .show()
}

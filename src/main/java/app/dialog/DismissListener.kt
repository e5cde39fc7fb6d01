package app.dialog

import android.content.DialogInterface

import app.overlay.listeners.ViewCreatorLambda

class DismissListener(private val callback: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    constructor(callback: () -> Unit) : this(callback, 0)

    override fun onDismiss(dialog: DialogInterface?) {
        // The kind value sets how callback is cast: 0 as a plain function, 1 as ViewCreatorLambda
        // (the introducing-update dialog's case is in DialogHelperUnusedCases.kt, out of the build).
        when (kind) {
            0 -> (callback as () -> Unit).invoke()
            1 -> (callback as ViewCreatorLambda).invoke()
        }
    }
}

/*
 * Reacts to text changes by mode. onTextChanged reruns AutoSizeTextHelper's autosizing on target
 * for every mode. afterTextChanged acts only for mode 7, where it toggles the jump field's clear
 * icon; for other modes it does nothing.
 */
package app.ui.callbacks

import app.media.AppBinding
import app.util4.ViewUtils
import autosize.AutoSizeTextHelper

/**
 * Modes of MultiTextWatcher moved here unchanged and kept out of the build: mode 7 (the clear
 * icon of a jump field that no file makes a watcher for) and the modes above 7 (AppCompat's
 * autosize helper, a library copy).
 */
private class MultiTextWatcherUnusedCases(private val target: Any?, private val mode: Int) {
    fun onTextChanged() {
        // A null target fails the !! with NullPointerException.
        when (mode) {
            else -> (target as AutoSizeTextHelper?)!!.performAutoSize()
        }
    }

    fun afterTextChanged(s: CharSequence?) {
        when (mode) {
            7 -> {
                // A null Editable leaves the jump clear icon as it is.
                s?.let {
                    val appBinding: AppBinding = target as AppBinding
                    // Typing one character gives length 1 and shows the icon; deleting it gives 0
                    // and hides it.
                    if ((s.length > 0)) {
                        ViewUtils.visible(appBinding.icClearJump)
                    } else {
                        ViewUtils.gone(appBinding.icClearJump)
                    }
                }
            }
        }
    }
}

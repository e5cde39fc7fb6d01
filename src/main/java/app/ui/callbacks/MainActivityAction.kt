/*
 * One class implements both callback interfaces, and kind decides which behaviour an instance
 * shows.
 */
package app.ui.callbacks

import app.dialog.VisibilityListener
import results.UpdateCallback
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * A home-screen callback picked by [kind]: 4 follows the keyboard while the phrases tab searches
 * (closing the keyboard over an empty search drops the field's focus); 5 is the update check's
 * callback, whose [owner] the update dialog is shown on.
 */
class MainActivityAction(val owner: Any?, val kind: Int) : UpdateCallback, VisibilityListener {

    override fun onVisibilityChanged(isOpen: Boolean) {
        if (kind != 4 || isOpen) return
        // For kind 4, owner must be a MainActivity; a missing binding, panel or field ends the
        // call quietly.
        val field = (owner as MainActivity).binding?.searchPanel?.etSearch ?: return
        // Whitespace-only text counts as empty, so focus is dropped in that case too.
        if (field.text.isNullOrBlank()) field.clearFocus()
    }
}

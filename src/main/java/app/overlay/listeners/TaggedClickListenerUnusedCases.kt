/*
 * Picks a click action by kind from two untyped slots; kinds other than 2, 5 and 6 do nothing,
 * because the when has no else.
 */
package app.overlay.listeners

import android.view.View
import app.main.MainActivityHelper
import com.google.android.material.snackbar.Snackbar
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Kinds of TaggedClickListener that no file makes, moved here unchanged and kept out of the build:
 * 2 is Material's own Snackbar action click (an R8-renamed library member), 5 and 6 guard an
 * action of MainActivityHelper, a class that exists nowhere.
 */
private class TaggedClickListenerUnusedCases(val kind: Int, val owner: Any?, val arg: Any?) {
    fun onClick(view: View?) {
        when (kind) {

            // Snackbar action
            2 -> {
                // Passes the snackbar, the stored listener and the clicked view to Snackbar.a.
                Snackbar.a(owner as Snackbar, arg as View.OnClickListener, view)
            }

            // Runs the action while the main screen is still alive
            5 -> {
                // With arg null, !! throws NullPointerException, and the catch below turns that
                // into no action.
                val action = arg as (() -> Unit)?
                val helper = owner as MainActivityHelper
                // Any exception from the cast, the isDestroyed check or the action is caught and
                // ignored, so this click cannot crash the screen.
                try {
                    // The action is skipped once the main activity is destroyed.
                    if (!(helper.activity as MainActivity).isDestroyed) {
                        action!!.invoke()
                    }
                } catch (e: Exception) {
                }
            }

            // Runs the action while the main screen is still alive
            6 -> {
                // Same casts, check and catch as kind 5, so the two kinds behave alike.
                val action = arg as (() -> Unit)?
                val helper = owner as MainActivityHelper
                try {
                    // helper.activity must be a MainActivity; any other type throws
                    // ClassCastException, which is swallowed the same way.
                    if (!(helper.activity as MainActivity).isDestroyed) {
                        action!!.invoke()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}

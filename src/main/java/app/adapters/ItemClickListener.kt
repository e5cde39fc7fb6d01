/*
 * Click listener that hands its fixed AppLanguage to a CallbackDispatcher on each click; both mode
 * branches make the same call, so mode changes nothing.
 */
package app.adapters

import android.view.View
import app.ui.callbacks.CallbackDispatcher
import translate.all.language.translator.cameratranslator.model.AppLanguage

class ItemClickListener(
    private val function: CallbackDispatcher,
    private val language: AppLanguage,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> function.invoke(language)
            else -> function.invoke(language)
        }
    }
}

/*
 * Copies a view's current text to the clipboard through the service when clicked. Both action
 * branches do the same thing, and a null view sends the string "null".
 */
package app.overlay.listeners

import android.view.View
import android.widget.TextView
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

class TranslateTextClickListener(
    private val service: TranslationWindowServiceKt,
    private val textView: TextView?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> service.copyToClipboard(textView?.text.toString())
            else -> service.copyToClipboard(textView?.text.toString())
        }
    }
}

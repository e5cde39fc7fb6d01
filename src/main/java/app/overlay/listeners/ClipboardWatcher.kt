package app.overlay.listeners

import android.content.ClipboardManager
import android.widget.ImageView
import android.widget.TextView
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Reads the clipboard. If it holds text that differs from the current query,
 * the text is shown in the opened window, stored as the query text and the click target is clicked.
 */
class ClipboardWatcher(
    private val service: TranslationWindowServiceKt,
    private val textView: TextView?,
    private val clickTarget: ImageView?,
) : (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored.
     */
    override fun invoke(value: Boolean) {
        try {
            val clipboardManager = service.lazyTranslator.value as ClipboardManager
            val primaryClip = clipboardManager.primaryClip
            if (primaryClip == null || primaryClip.itemCount <= 0) {
                return
            }
            val item = primaryClip.getItemAt(0)
            // A null text becomes an empty string, which never becomes the query.
            val newText = item?.text?.toString() ?: ""
            // Text equal to the current query does nothing, so reading the same clip again never
            // retriggers the click.
            if (newText.isNotEmpty() && service.queryText != newText) {
                textView?.text = newText
                service.queryText = newText
                service.fixedBubbleView?.show()

                // Clicks the target view to trigger translation
                clickTarget?.performClick()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Opens a list popup of language names anchored to a view, and wires each row to a
 * LanguageItemClickListener that shares this listener's lists, text views and shimmer. A new popup
 * is built on every click and passed to the item listener, so that a pick can dismiss that same
 * popup.
 */
package app.overlay.listeners

import android.view.View
import android.widget.TextView
import app.dialog.ListPopupHelper
import com.facebook.shimmer.ShimmerFrameLayout
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

class LanguagePickerClickListener(
    private val service: TranslationWindowServiceKt,
    private val anchorView: View,
    private val items: ArrayList<String>,
    private val languages: ArrayList<LanguageCode>,
    private val targetText: TextView?,
    private val sourceText: TextView?,
    private val shimmer: ShimmerFrameLayout?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // dpToPx turns 400 dp into pixels for the current display, and the result is
                // passed to ListPopupHelper.
                val popup = ListPopupHelper(service, TranslationWindowServiceKt.dpToPx(service, 400.0f))
                // Action 0 gives the item listener action 1, so a pick writes "Window Translate
                // from". Any other action gives it 0, so a pick writes "Window Translate to".
                popup.showListPopup(
                    anchorView,
                    items,
                    LanguageItemClickListener(items, service, languages, targetText, popup, sourceText, shimmer, 1)
                )
            }
            else -> {
                val popup = ListPopupHelper(service, TranslationWindowServiceKt.dpToPx(service, 400.0f))
                popup.showListPopup(
                    anchorView,
                    items,
                    LanguageItemClickListener(items, service, languages, targetText, popup, sourceText, shimmer, 0)
                )
            }
        }
    }
}

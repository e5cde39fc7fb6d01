/*
 * Each click builds a popup with the pixel value of 400 dp for the service's display and shows
 * items below anchorView. The choice is handled by a LanguageItemClickListener2 that receives the
 * same lists and label, plus the popup itself.
 */
package app.overlay.listeners

import android.view.View
import android.widget.TextView
import app.dialog.ListPopupHelper
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Opens the language list under the detect-language row; the chosen language becomes the window's
 * source language and its name is shown in [label].
 */
class LanguagePickerClickListener2(
    private val service: TranslationWindowServiceKt,
    private val anchorView: View,
    private val items: ArrayList<String>,
    private val languages: ArrayList<LanguageCode>,
    private val label: TextView?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A new popup is built on every click, so nothing from an earlier opening is reused.
        val popup = ListPopupHelper(service, TranslationWindowServiceKt.dpToPx(service, 400.0f))
        popup.showListPopup(anchorView, items, LanguageItemClickListener2(items, service, languages, label, popup))
    }
}

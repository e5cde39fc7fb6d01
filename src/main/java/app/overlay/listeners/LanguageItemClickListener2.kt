/*
 * Handles a tap on a row of a language list popup by saving that language as the floating window's
 * source language, showing its name on the label and closing the popup.
 */
package app.overlay.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.dialog.ListPopupHelper
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

class LanguageItemClickListener2(val items: ArrayList<String>, val translationService: TranslationWindowServiceKt, val listLanguages: ArrayList<LanguageCode>, val label: TextView?, val popupHolder: ListPopupHelper) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The same position indexes both lists, so items and listLanguages must be parallel. A tap
        // at position 3 shows items[3] and stores listLanguages[3].code.
        val selectedItem = items[position]
        // The chosen code is stored under the key "Window Translate from" with apply(), which
        // writes it in the background. Nothing here reloads the service from this value.
        com.bumptech.glide.d_2.j(translationService)
            .prefs.edit().putString("Window Translate from", (listLanguages[position] as LanguageCode).code).apply()
        label?.text = selectedItem
        val pw = popupHolder.popupWindow
        // The popup may be null; in that case only the preference and the label change.
        pw?.dismiss()
    }
}

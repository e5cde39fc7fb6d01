/*
 * Handles a pick in the language list popup by saving the chosen language code under a preference
 * key, showing the chosen name, closing the popup and starting a new translation of the source
 * text. The action value picks the key. The position indexes both items and languages, so the two
 * lists must line up entry for entry.
 */
package app.overlay.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.dialog.ListPopupHelper
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

class LanguageItemClickListener(
    private val items: ArrayList<String>,
    private val service: TranslationWindowServiceKt,
    private val languages: ArrayList<LanguageCode>,
    private val targetText: TextView?,
    private val popup: ListPopupHelper,
    private val sourceText: TextView?,
    private val shimmer: ShimmerFrameLayout?,
    private val action: Int
) : AdapterView.OnItemClickListener {

    // Action 0 stores the target language, any other action the source language.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (action) {
            0 -> {
                // A position beyond the end of either list throws IndexOutOfBoundsException before
                // anything is saved.
                val selected = items[position]
                val getInstance = d_2.j(service)
                // The code stored is taken from languages, while the text shown comes from items
                // at the same position.
                getInstance.prefs.edit().putString("Window Translate to", languages[position].code).apply()
                targetText?.text = selected
                popup.popupWindow?.dismiss()
                // Translation starts only after the popup is dismissed. If sourceText is null,
                // toString() turns the null text into the string "null", and that string is what
                // gets translated.
                service.startTranslation(sourceText?.text.toString())
                // The shimmer is shown only when one was passed in, and only after translation has
                // started.
                shimmer?.let { ViewUtils.showShimmer(it) }
            }
            else -> {
                val selected = items[position]
                val getInstance = d_2.j(service)
                // This branch takes the same steps as the first one except for the key, so
                // targetText still receives the chosen name.
                getInstance.prefs.edit().putString("Window Translate from", languages[position].code).apply()
                targetText?.text = selected
                popup.popupWindow?.dismiss()
                service.startTranslation(sourceText?.text.toString())
                shimmer?.let { ViewUtils.showShimmer(it) }
            }
        }
    }
}

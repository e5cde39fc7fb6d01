/*
 * Resets the window's views on each click; every view is nullable and skipped when absent. The
 * source label is filled by matching the stored source code against languages.
 */
package app.overlay.listeners

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * The floating window's clear (action 0) and new-translation (action 1) buttons: both empty the
 * input and bring back the input row in place of the result; a new translation also shows the
 * window's source language again in the detect-language row.
 */
class ResetViewsClickListener(
    private val resultLayout: ConstraintLayout?,
    private val detectLayout: ConstraintLayout?,
    private val clearButton: TextView?,
    private val newTranslateButton: TextView?,
    private val inputText: TextView?,
    private val sourceLanguageLabel: TextView?,
    private val languages: ArrayList<LanguageCode>,
    private val service: TranslationWindowServiceKt,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Setting the text fires any watcher on the field; with a kind 0 SearchTextWatcher, this
        // blank text clears the output instead of starting a translation.
        inputText?.text = ""
        // GONE, not INVISIBLE, so the hidden result and buttons take no space and the detect row
        // takes their place.
        resultLayout?.visibility = View.GONE
        detectLayout?.visibility = View.VISIBLE
        clearButton?.visibility = View.GONE
        newTranslateButton?.visibility = View.GONE
        // Only action 0 leaves the label alone; every other value, not only 1, refreshes it.
        if (action != 0) {
            val source = d_2.j(service).getWindowSourceLanguage()
            sourceLanguageLabel?.text = languages.find { it.code == source }?.name.toString()
        }
    }
}

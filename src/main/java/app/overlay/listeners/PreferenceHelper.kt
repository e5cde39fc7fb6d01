/*
 * All the work happens in init, so building one is the action. With no bubble view it does
 * nothing, and a missing input field still lets show run.
 */
package app.overlay.listeners

import android.widget.TextView
import app.overlay.DetectedText
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Shows the text found under the bubble in the floating window: it becomes the window's input
 * (whose watcher translates it) and the window opens.
 */
class PreferenceHelper(service: TranslationWindowServiceKt, detected: DetectedText) {
    init {
        val input = service.fixedBubbleView?.container()?.findViewById<TextView>(R.id.sourceTranslationLanguageInput)
        input?.text = detected.text
        service.fixedBubbleView?.show()
    }
}

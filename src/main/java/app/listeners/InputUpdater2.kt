/*
 * onLanguageDeleted has an empty default body, so a host overrides it only to react to a replaced
 * model, while onLanguageSelected must always be implemented.
 */
package app.listeners

import translate.all.language.translator.cameratranslator.model.LanguageCode

/**
 * The host of the OCR language sheet: told which language was picked for [key] (the sheet's
 * title, "Translate from OCR" or "Translate to OCR") and, after a model is deleted, which one took
 * its place.
 */
interface InputUpdater2 {
    fun onLanguageSelected(languageCode: LanguageCode, key: String, code: String, name: String)

    fun onLanguageDeleted(languageCode: LanguageCode, key: String, code: String, name: String) {
    }
}

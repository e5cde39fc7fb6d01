/*
 * Implementers handle the sheet's result in onLanguageSelected alone, because update forwards its
 * three arguments there unchanged, so both names reach one handler.
 */
package translate.all.language.translator.cameratranslator.interfaces

/**
 * A screen that opens the language sheet and hears which language was picked: [key] is the sheet's
 * title ("Translate from" or "Translate to"), [code] and [name] the language.
 */
interface LanguageInputListener {
    fun onLanguageSelected(key: String, code: String, name: String)

    /** The sheet's name for the same call. */
    fun update(key: String, code: String, name: String) = onLanguageSelected(key, code, name)
}

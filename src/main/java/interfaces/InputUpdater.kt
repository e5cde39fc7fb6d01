/*
 * Receives a picked language as a key, a code and a name; update only forwards to
 * onLanguageSelected, so an implementer overrides just that method.
 */
package interfaces

/** A screen that takes the language picked in a language sheet (key says which side). */
interface InputUpdater {
    fun onLanguageSelected(key: String, code: String, name: String)

    /** The sheets' name for the same call. */
    fun update(key: String, code: String, name: String) = onLanguageSelected(key, code, name)
}

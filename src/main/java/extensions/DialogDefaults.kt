/*
 * Holds one shared default callback whose value is null, so a caller must check it before invoking
 * it.
 */
package extensions

/** What the update dialog's cancel button runs before the dialog closes: nothing. */
object DialogDefaults {
    val onCancel: (() -> Unit)? = null
}

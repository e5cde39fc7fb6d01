/*
 * A single process-wide flag; it starts false and nothing here resets it.
 */
package app.dialog

/** Set when the voice screen is left with back, as ResultFlags is. */
object ScreenFlags {
    var returnedFromVoiceText = false
}

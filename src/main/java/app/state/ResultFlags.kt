/*
 * Keeps one app-wide flag in a singleton that screens set and read across navigation.
 */
package app.state

/** Set when the voice screen is left with back, so the screen below knows where it returns from. */
object ResultFlags {
    var returnedFromVoiceText = false
}

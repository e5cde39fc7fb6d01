/*
 * Acts as the overlay's close callback. With kind 0, any argument hides the bubbles and yields
 * Unit. With any other kind, the argument is treated as a KeyEvent, and only the back key hides
 * the bubbles.
 */
package app.overlay.listeners

import android.view.KeyEvent
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Closes the overlay window directly (kind 0) or when the back key is pressed.
 */
class OverlayDismissHandler(
    private val service: TranslationWindowServiceKt,
    private val kind: Int
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return when (kind) {
            0 -> {
                service.hideBubbles()
                Unit
            }
            else -> {
                // An argument that is not a KeyEvent throws ClassCastException here.
                val keyEvent = value as KeyEvent
                if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                    service.hideBubbles()
                }
                return null
            }
        }
    }
}

/*
 * Provides reusable Function0 objects keyed by an int kind, exposed as six companion presets
 * covering kinds 0 through 5.
 */
package app.ui.callbacks

import android.media.MediaPlayer

// Kind 3 supplies a new MediaPlayer; every other kind is a no-op.
class SharedActionLambda(private val kind: Int) : Function0<Any?> {
    companion object {
        val playerAction = SharedActionLambda(3)
        val unitAction = SharedActionLambda(0)
        val thirdUnitAction = SharedActionLambda(2)
        val secondUnitAction = SharedActionLambda(1)
        val fourthUnitAction = SharedActionLambda(4)
        val fifthUnitAction = SharedActionLambda(5)
    }

    override fun invoke(): Any? = when (kind) {
        // Each invoke builds a separate player, so repeated calls on playerAction never return the
        // same instance.
        3 -> MediaPlayer()
        else -> Unit
    }
}

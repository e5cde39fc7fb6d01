package app.ui.callbacks

import android.content.Intent

/**
 * Two-argument callbacks whose variants only check the argument types and do nothing else.
 */
internal class BinaryCallback private constructor(
    private val variant: Int
): (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                // A wrong argument type throws ClassCastException; a match does nothing.
                p1 as Int
                p2 as Boolean
            }
            else -> {
                p1 as Boolean
                p2 as Intent
            }
        }
    }

    companion object {
        val numberBoolean = BinaryCallback(0)
        val booleanIntent = BinaryCallback(1)
    }
}

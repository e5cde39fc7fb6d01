/*
 * One shared Screen holds a weak context and the last measured size in pixels; width and height
 * stay 0 until refresh runs while the context is alive.
 */
package app.overlay

import android.content.Context
import java.lang.ref.WeakReference

/**
 * State the bubbles share: the screen they are drawn on.
 */
object BubbleStore {
    val screen = Screen()

    class Screen {
        var contextRef: WeakReference<Context>? = null
        var width = 0
        var height = 0

        /** Reads the screen size again from the stored context; nothing changes once it is gone. */
        fun refresh() {
            val metrics = contextRef?.get()?.resources?.displayMetrics ?: return
            width = metrics.widthPixels
            height = metrics.heightPixels
        }
    }
}

/*
 * Adapts a view callback to Function1; both kind branches pass the view to the same callback.
 */
package app.util4

import android.view.View

class ViewClickAction(private val kind: Int, private val callback: (View) -> Unit) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> callback(view)
            else -> callback(view)
        }
    }
}

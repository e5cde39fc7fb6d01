/*
 * Click listener that runs the given callback on every click, whatever its kind value.
 */
package app.dialog

import android.view.View

class ClickListener(private val kind: Int, private val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}

/*
 * An empty onClick; registering it marks the view clickable, so taps stop there.
 */
package app.overlay.listeners

import android.view.View

/**
 * Takes the clicks on the floating window's background, so they do nothing and reach nothing
 * beneath it.
 */
class ParentClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}

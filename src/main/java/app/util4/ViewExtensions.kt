/*
 * View extensions for hiding a view and attaching a debounced click; both click forms pass
 * straight to ViewUtils.setSafeClickListener.
 */
package app.util4

import android.view.View

/** Takes the view out of the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** A click listener that ignores a second tap in quick succession. */
fun View.onTap(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

/** The same debounced click as [onTap], under the name the conversation tab uses. */
fun View.setOnDebounceClickListener(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

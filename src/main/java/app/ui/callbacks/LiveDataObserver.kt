/*
 * Adapts a plain function to LiveData's Observer; whatever the function returns is dropped.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer

/**
 * Hands every value of the observed LiveData to [action] (kind 3: a conversation tab callback,
 * kind 4: a dictionary tab callback; both just forward).
 */
class LiveDataObserver(private val kind: Int, private val action: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Null values are passed on unchanged.
        action(value)
    }
}

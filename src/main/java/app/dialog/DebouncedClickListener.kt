/*
 * Runs onSafeCLick only for clicks that come at least debounceMillis (600 ms, or 1000 ms with the
 * Byte overload) after the last accepted one, so a double tap acts once.
 */
package app.dialog

import android.os.SystemClock
import android.view.View
import app.util4.ViewClickAction

class DebouncedClickListener private constructor(
    private val onSafeCLick: ViewClickAction,
    private val debounceMillis: Int
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    constructor(onSafeCLick: ViewClickAction) : this(onSafeCLick, 600)

    // The Byte overload selects the longer 1000 ms interval
    constructor(onSafeCLick: ViewClickAction, longInterval: Byte) : this(onSafeCLick, 1000)

    override fun onClick(v: View) {
        // Example with 600 ms: clicks at 5000 and 5400 ms since boot run the action once, and a
        // click at 5700 runs it again; elapsedRealtime ignores wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick.invoke(v)
    }
}

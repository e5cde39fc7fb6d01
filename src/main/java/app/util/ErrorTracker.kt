/*
 * Logs a warning whose fresh Throwable puts the calling stack in the log.
 */
package app.util

import android.util.Log

/** Records that a screen action failed and was skipped or retried another way. */
object ErrorTracker {
    @JvmStatic
    fun onError() {
        Log.w("ErrorTracker", "Action failed", Throwable())
    }
}

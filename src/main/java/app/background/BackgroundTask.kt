/*
 * Declares one callback with no arguments, so implementers get no hint of what changed.
 */
package app.background

/** A screen with work to redo off the main thread once the blocker is gone (the network is back). */
interface BackgroundTask {
    fun onBackgroundTask()
}

/*
 * Carries no data: an implementer learns only that a broadcast arrived.
 */
package callback

/** What a DeferredReceiver tells of each broadcast it receives (the image screen's connectivity changes). */
interface BroadcastCallback {
    fun onBroadcast()
}

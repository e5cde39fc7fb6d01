/*
 * Routes a listener event through its alias names until one of them is overridden, tracking per
 * thread and per listener where each round began.
 */
package com.dortalor.sdk.ik_sdk.tracking

/**
 * The decompiled files name one listener event differently from file to file: the network's ad
 * shown is onAdShown in one listener and onAdImpression in the next, and the callers use yet other
 * names. A listener interface lists every name of an event; each name's default body hands the
 * event on to the next name of the ring, so it reaches whichever one the implementing class
 * overrides. [pass] ends a round that comes back to the name it started from (no override).
 */
internal object EventRing {
    /**
     * Per thread, this maps (listener, ring) to the name that opened the current round.
     */
    private val started = ThreadLocal<HashMap<Any, String>>()

    fun pass(listener: Any, ring: String, name: String, next: () -> Unit) {
        val rounds = started.get() ?: HashMap<Any, String>().also { started.set(it) }
        val key = Key(listener, ring)
        val start = rounds[key]
        // The round came back to the name that opened it, so no alias is overridden and the event
        // is dropped.
        if (start == name) return
        if (start != null) {
            next()
            return
        }
        rounds[key] = name
        try {
            next()
        } finally {
            // The entry is cleared even when next throws; otherwise the stale entry would swallow
            // this listener's next event.
            rounds.remove(key)
        }
    }

    private class Key(val listener: Any, val ring: String) {
        /**
         * Compares by identity rather than equals, so two equal listeners keep separate rounds.
         */
        override fun equals(other: Any?) = other is Key && other.listener === listener && other.ring == ring
        override fun hashCode() = System.identityHashCode(listener) * 31 + ring.hashCode()
    }
}

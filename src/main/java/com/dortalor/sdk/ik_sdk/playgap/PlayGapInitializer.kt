/*
 * Holds the app key handed in from the remote config.
 */
package com.dortalor.sdk.ik_sdk.playgap

/**
 * The Playgap network's start: the remote config hands over its app key; Playgap's rewarded
 * offers (the claim flow) need it before they can run.
 */
object PlayGapInitializer {
    @Volatile
    var appKey: String = ""
        private set

    val isInitialized: Boolean get() = appKey.isNotBlank()

    fun init(key: String) {
        // Blank keys are ignored, so once a key is set it stays set and isInitialized never turns
        // false.
        if (key.isNotBlank()) appKey = key
    }

    fun initialize(key: String) = init(key)
}

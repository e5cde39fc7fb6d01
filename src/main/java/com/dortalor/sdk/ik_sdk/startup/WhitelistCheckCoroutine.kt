/*
 * Checks whether item matches an entry of a comma-separated whitelist exactly, returning false for
 * a blank list or any failure while parsing.
 */
package com.dortalor.sdk.ik_sdk.startup

class WhitelistCheckCoroutine(private val item: String) {

    fun run(): Boolean {
        // The whitelist is empty, so this always returns false.
        val whiteList = ""
        if (whiteList.isBlank()) return false
        return runCatching {
            whiteList.trim()
                .splitToSequence(",")
                .filter({ it.isNotEmpty() })
                .toList()
                .contains(item)
        }.getOrNull() ?: false
    }
}

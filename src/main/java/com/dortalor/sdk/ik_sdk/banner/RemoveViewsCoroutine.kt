/*
 * Clears every child view from the manager's ad container, if any.
 */
package com.dortalor.sdk.ik_sdk.banner

internal class RemoveViewsCoroutine(
    private val manager: AdManager
) {
    suspend fun run() {
        manager.adContainer?.removeAllViewsInLayout()
    }
}

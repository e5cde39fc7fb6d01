/*
 * A suspend call that forwards a click to the manager's callback, if one is set.
 */
package com.dortalor.sdk.ik_sdk.banner

/** Gọi callback onAdClick. */
class ClickCoroutine(val adManager: AdManager) {
    suspend operator fun invoke() {
        adManager.callback?.onAdClick()
    }
}

package com.dortalor.sdk.ik_sdk.banner

/** Gọi callback onAdShowed của showListener. */
class ShownCoroutine(val adManager: AdManager) {
    suspend operator fun invoke() {
        // This does nothing when showListener is null.
        adManager.showListener?.onAdShowed()
    }
}

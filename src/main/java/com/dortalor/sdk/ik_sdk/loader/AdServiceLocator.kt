/*
 * Forwards loading to an AdUnitFetcher, passing the nullable listener, the priority, the parent ad
 * key and the shared parent retry flag through unchanged.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicBoolean

internal class AdServiceLocator(
    private val loader: AdUnitFetcher,
) {
    suspend fun load(
        listener: AdLoadListener?,
        priority: Int,
        parentAdKey: Any?,
        parentAdHasRetry: AtomicBoolean?,
    ) {
        loader.loadAd(
            listener,
            priority,
            parentAdKey,
            parentAdHasRetry,
        )
    }
}

/*
 * Attaches an observer to the given lifecycle, and the observer removes itself once that lifecycle
 * is destroyed.
 */
package com.dortalor.sdk.ik_sdk.ads8

import androidx.lifecycle.Lifecycle
import observers.AdLifecycleCallback

fun addLifecycleObserver(
    lifecycle: Lifecycle,
    callback: AdLifecycleCallback,
) {
    lifecycle.addObserver(LifecycleAdObserver(callback, lifecycle))
}

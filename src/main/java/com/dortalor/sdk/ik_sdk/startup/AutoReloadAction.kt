/*
 * Holds one mutable set of screen names, shared process-wide and empty at start.
 */
package com.dortalor.sdk.ik_sdk.startup

/** Screens whose native full-screen ad shows without a widget configuration of its own (none unless set). */
internal object AutoReloadAction {
    val placements: MutableSet<String> = mutableSetOf()
}

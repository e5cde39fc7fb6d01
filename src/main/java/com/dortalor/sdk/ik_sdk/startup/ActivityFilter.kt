package com.dortalor.sdk.ik_sdk.startup

internal object ActivityFilter {

    /** Returns true if the current Activity's class name contains any entry of the exclude list. */
    fun isCurrentActivityExcluded(): Boolean {
        // With no current Activity, nothing counts as excluded.
        val activity = runCatching { ActivityProvider.getActivity() }.getOrNull() ?: return false
        val iterator = BdmManager.cache.iterator()
        while (iterator.hasNext()) {
            // A failure while iterating the cache ends the scan and reports not excluded.
            val excludedName = runCatching { iterator.next() }.getOrNull() ?: break
            if (activity::class.java.name.contains(excludedName)) return true
        }
        return false
    }
}

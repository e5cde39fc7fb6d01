/*
 * Answers whether a named dynamite module is present on the device. The answer is cached in the
 * caller's AtomicReference, so later calls with the same reference skip the lookup.
 */
package app.config

import com.google.android.gms.dynamite.DynamiteModule
import java.util.concurrent.atomic.AtomicReference
import common.ComponentContainer

/**
 * The library case of RatingUtils, moved here unchanged and kept out of the build: ML Kit's
 * dynamite-module check (its component container is internal to ML Kit and not public API).
 */
private class RatingUtilsLibraryCases {
    fun isDynamiteModuleAvailable(atomicReference: AtomicReference<Boolean>, str: String): Boolean {
        // A cached answer is returned, so the module lookup runs only while the reference is
        // empty.
        if (atomicReference.get() != null) {
            return atomicReference.get()
        }
        var z = false
        // Any local version above 0 counts as available.
        if (DynamiteModule.getLocalVersion(
                ComponentContainer.getInstance().getApplicationContext(),
                str
            ) > 0
        ) {
            z = true
        }
        // A false result is stored as well, so a module that is missing at the first check stays
        // reported as missing for this reference.
        atomicReference.set(z)
        return z
    }
}

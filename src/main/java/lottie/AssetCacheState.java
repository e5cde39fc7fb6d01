/*
 * Mutable holder for a set of active keys, a keyed entry map and a loaded flag.
 */
package lottie;

import androidx.collection.ArraySet;

import java.util.HashMap;

public final class AssetCacheState {

    public final ArraySet activeKeys = new ArraySet(0);
    public final HashMap entries = new HashMap();
    public boolean loaded = false;
}

/*
 * Maps Option keys to chosen values and serves as a Glide cache Key. get() returns the stored
 * value or the option's default. updateDiskCacheKey walks every entry by position, handing each
 * option's key bytes and the stored value to that option's DigestUpdater. equals and hashCode
 * delegate to the map, so two Options with equal entries act as the same key.
 */
package app.option;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int index = 0;
        while (true) {
            SimpleArrayMap simpleArrayMap = this.values;
            // Walks by position with keyAt and valueAt, so each stored pair is visited exactly
            // once per call.
            if (index < simpleArrayMap.size()) {
                Option option = (Option) simpleArrayMap.keyAt(index);
                Object value = this.values.valueAt(index);
                DigestUpdater digestUpdater = option.updater;
                // Key bytes are encoded on first use and kept on the Option, so later digests of
                // any Options holding it reuse them.
                if (option.digestBytes == null) {
                    option.digestBytes = option.key.getBytes(Key.CHARSET);
                }
                digestUpdater.updateDigest(option.digestBytes, value, messageDigest);
                index++;
            } else {
                return;
            }
        }
    }

    public final Object get(Option option) {
        SimpleArrayMap simpleArrayMap = this.values;
        // containsKey is checked first, so a key mapped to null returns null rather than the
        // default. An absent option with default 5 yields 5.
        Object orDefault = simpleArrayMap.containsKey(option) ? simpleArrayMap.getOrDefault(option, null) : option.value;
        return orDefault;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}

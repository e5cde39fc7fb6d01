/*
 * Names one setting by a non-empty string key, with a default value and a DigestUpdater that
 * Options uses to fold the setting into a cache key.
 */
package app.option;

import android.text.TextUtils;

public final class Option {
    /**
     * A no-op, so options built by of() add nothing to the digest and never change the disk cache
     * key.
     */
    public static final DigestUpdater NULL_UPDATER = (keyBytes, value, messageDigest) -> { };
    /**
     * The key encoded with Key.CHARSET, filled lazily by Options. If two threads race, each
     * encodes the same bytes, so either result is usable.
     */
    public volatile byte[] digestBytes;
    public final String key;
    public final Object value;
    public final DigestUpdater updater;

    public Option(String key, Object value, DigestUpdater updater) {
        // Rejects both a null key and a zero-length key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, NULL_UPDATER);
    }

    /**
     * Equality and hash use the key only, so two options with the same key but different defaults
     * count as one map entry.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }
}

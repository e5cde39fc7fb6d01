package app.option;

import java.security.MessageDigest;

/**
 * Folds an option's key bytes and value into a MessageDigest; Options calls it once per entry.
 */
public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}

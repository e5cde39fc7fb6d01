/*
 * Process-wide mutable ad flags and load and show timeouts in milliseconds, each timeout
 * defaulting to 30000.
 */
package app.consent;

public abstract class AdConfig {
    public static long loadTimeoutMs = 30000;
    public static long showTimeoutMs = 30000;
    public static boolean enabled = false;
    public static boolean showingAd = false;
    public static boolean ready = false;
}

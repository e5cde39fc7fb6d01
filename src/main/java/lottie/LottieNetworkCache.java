/*
 * Holds process-wide network cache and fetcher references, plus a reference counter.
 * getNetworkCache creates the cache lazily with double-checked locking. It reads the volatile
 * field once without the lock and again inside it, so concurrent first callers end up sharing one
 * instance. release only decrements the counter and stops at zero.
 */
package lottie;

import app.display.DisplayInsetsFactory;

import android.content.Context;

import network.NetworkCache;
import network.NetworkFetcher;

public abstract class LottieNetworkCache {
    public static volatile NetworkCache networkCache;
    public static volatile NetworkFetcher networkFetcher;
    public static int refCount;

    public static void release() {
        int i = refCount;
        if (i > 0) {
            refCount = i - 1;
        }
    }

    public static NetworkCache getNetworkCache(Context context) {
        // The application context outlives activities, so the long-lived shared cache is built
        // from it rather than from the caller's context.
        Context applicationContext = context.getApplicationContext();
        NetworkCache networkCache = LottieNetworkCache.networkCache;
        if (networkCache == null) {
            synchronized (NetworkCache.class) {
                networkCache = LottieNetworkCache.networkCache;
                if (networkCache == null) {
                    networkCache = new NetworkCache(new DisplayInsetsFactory(applicationContext, 12));
                    LottieNetworkCache.networkCache = networkCache;
                }
            }
        }
        return networkCache;
    }
}

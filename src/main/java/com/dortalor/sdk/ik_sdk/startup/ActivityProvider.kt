/*
 * Holds the SDK's process-wide view of the app: a deduplicated list of weakly held activities plus
 * a separately tracked current one, foreground and network flags, and a few switches that other
 * parts read and write. recordActivity and removeActivity change the list under its own lock,
 * while current is swapped outside that lock. Every activity getter goes through
 * getCurrentActivity, which hides an activity that is finishing or destroyed.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Display
import com.dortalor.android.sdk.data.dto.pub.SDKNetworkType
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's live activities as [ActivityLifecycleTracker] reports them (the last one started or
 * resumed is current), whether the app is in the foreground, the network state, and a few
 * process-wide flags of the SDK.
 */
internal object ActivityProvider {
    /** Further lifecycle listeners, told of every event [ActivityLifecycleTracker] gets. */
    val callbacks = ArrayList<Application.ActivityLifecycleCallbacks>()
    /**
     * Weak references let recorded activities be garbage collected; entries whose activity is gone
     * are pruned only when removeActivity runs.
     */
    val activities = ArrayList<WeakReference<Activity>>()
    private var current: WeakReference<Activity>? = null

    var campaignMatched: Boolean = false
    val userIdSet = AtomicBoolean(false)
    var isInForeground: Boolean = false
    val isResumed: Boolean get() = isInForeground
    var networkType: SDKNetworkType = SDKNetworkType.NotConnect
    var isConnected: Boolean = true
    val isNetworkActive: Boolean get() = isConnected
    /** A full-screen app-open ad is on screen. */
    var resumeAdShowing: Boolean = false
    var preloadEnabled: Boolean = true

    /** Whether the install came from a matched (Meta) campaign, whose interstitials load first. */
    fun isFeatureEnabled(): Boolean = campaignMatched

    fun recordActivity(activity: Activity) {
        synchronized(activities) {
            // Duplicates are found by identity, yet current is set even for an activity already
            // listed: recording A, then B, then A again leaves [A, B] with A current.
            if (activities.none { it.get() === activity }) activities.add(WeakReference(activity))
        }
        current = WeakReference(activity)
    }

    fun removeActivity(activity: Activity) {
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
        // Removing an activity that is not current leaves current untouched; only removing the
        // current one clears it.
        if (current?.get() === activity) current = null
    }

    fun getCurrentActivity(): Activity? = current?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    fun currentActivity(): Activity? = getCurrentActivity()

    fun getActivity(): Activity? = getCurrentActivity()

    fun currentContext(): Context? = getCurrentActivity()

    /** The current activity, or [fallback] when there is none. */
    fun getActivityContext(fallback: Context): Context = getCurrentActivity() ?: fallback

    fun isActivityReady(): Boolean = getCurrentActivity() != null

    /** The name of the activity on screen, empty when there is none. */
    suspend fun showedTag(): String = getCurrentActivity()?.javaClass?.name.orEmpty()

    @Suppress("DEPRECATION")
    fun getDisplay(activity: Activity): Display = activity.windowManager.defaultDisplay

    /** Suspends until an activity is recorded. */
    suspend fun awaitActivity() {
        // Polls every 100 ms with no timeout; cancelling the calling coroutine ends the wait at
        // the next delay.
        while (getCurrentActivity() == null) delay(100L)
    }
}

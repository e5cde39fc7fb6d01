/*
 * Sets up the ad engine once per process. AdEngineStart registers the activity tracker that
 * ActivityProvider relies on, attaches ResumeAdObserver to the process lifecycle, then asks each
 * full-screen format to preload. ResumeAdObserver later reads the current activity and the
 * resumeAdShowing flag from ActivityProvider before it shows an app-open ad.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.reward.RewardAdLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the ad engine with the SDK (on Main): the activity tracking the ad shows need, the
 * app-open ad when the app comes back to an activity that allows it, and the first loads of the
 * full-screen formats (they wait for their configuration).
 */
internal class AdEngineStart(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (started) return
        started = true
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        // A failure here is swallowed, and resume ads then stay off for the whole process.
        runCatching { ProcessLifecycleOwner.get().lifecycle.addObserver(ResumeAdObserver()) }
        AdListenerRegistry.preload()
        AdController.load()
        RewardAdLoader.preloadLoaders()
    }

    private companion object {
        /**
         * The flag lives in the companion, so a second AdEngineStart instance also returns early.
         */
        @Volatile var started = false
    }
}

/**
 * Shows the app-open ad when the app returns to the foreground on an activity the app enabled it
 * for (RemoteConfigRepository.addActivityEnableShowResumeAd); not on the first start.
 */
internal class ResumeAdObserver : DefaultLifecycleObserver {
    private var firstStart = true

    override fun onStart(owner: LifecycleOwner) {
        // Adding an observer replays the lifecycle up to its current state, so the first onStart
        // may be the cold start itself; that one is skipped.
        if (firstStart) {
            firstStart = false
            return
        }
        val activity = ActivityProvider.getCurrentActivity() ?: return
        // The match is on the exact class, so a subclass of an enabled activity does not qualify.
        if (activity.javaClass !in RemoteConfigRepository.activitiesEnableShowResumeAd) return
        if (ActivityProvider.resumeAdShowing) return
        ActivityProvider.resumeAdShowing = true
        AdListenerRegistry.showAd(activity, "resume", ResumeAdListener())
    }
}

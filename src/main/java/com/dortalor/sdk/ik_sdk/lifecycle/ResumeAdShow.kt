package com.dortalor.sdk.ik_sdk.lifecycle

import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.ResumeAdListener
import com.dortalor.sdk.ik_sdk.startup.StartupLogger

/**
 * The app-open ad when the app comes back to the front ("inapp", the label app-open ads load under
 * after the first screen): shown over the current screen only where the app allowed it
 * (RemoteConfigRepository.addActivityEnableShowResumeAd) and while no resume ad is showing;
 * [ResumeAdListener] clears the flag when it ends.
 */
internal fun showResumeAd() {
    val activity = ActivityProvider.getCurrentActivity() ?: return
    if (activity.javaClass !in RemoteConfigRepository.activitiesEnableShowResumeAd) return
    if (ActivityProvider.resumeAdShowing) return
    ActivityProvider.resumeAdShowing = true
    StartupLogger.logDebugTagged("showResumeAd") { "show on ${activity.javaClass.simpleName}" }
    AdListenerRegistry.showAd(activity, "inapp", ResumeAdListener())
}

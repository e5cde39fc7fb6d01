package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.sdk.ik_sdk.ads6.AdLoader2
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.reward.RewardAdLoader

internal class FullScreenAdCheckLambda(
    private val callback: (String) -> Unit
) {
    /** The check without its log ([kind] numbered the log lines of the shows that ask). */
    constructor(kind: Int) : this({})

    /** The check as a coroutine body. */
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Boolean = invoke()


    // True when an ad controller is showing or the current activity matches a known ad activity name.
    suspend fun invoke(): Boolean {
        val containAdsActivity = try { ActivityProvider.getCurrentActivity() } catch (e: Throwable) { null }
        callback("isFullScreenAdShowing:containAdsActivity name=$containAdsActivity")
        // With no current activity this returns false before any loader is checked.
        if (containAdsActivity == null) return false

        // Any one of the three loaders showing is enough.
        val controllerAdShowing = AdLoader2.instance.isShowing() ||
                AdListenerRegistry.instance.isShowing() ||
                RewardAdLoader.instance.isShowing()
        callback("isFullScreenAdShowing:controllerAdShowing=$controllerAdShowing")
        if (controllerAdShowing) return true

        var activityFound = false
        val activityName = containAdsActivity.javaClass.name

        val iterator = AdShowedAction.cache.iterator()
        while (iterator.hasNext()) {
            // A failed read of the next entry ends the search.
            val activity = try { iterator.next() as String } catch (e: Throwable) { null } ?: break
            // This is a substring match, so a cached entry also matches any activity class name
            // that contains it, such as a package prefix.
            if (activityName.contains(activity)) {
                activityFound = true
                break
            }
        }
        callback("isFullScreenAdShowing:activityFound=$activityFound")
        return activityFound
    }
}

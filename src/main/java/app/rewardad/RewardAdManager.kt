package app.rewardad

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.reward.AdShowCoroutine
import com.dortalor.sdk.ik_sdk.reward.LifecycleAttachJob
import com.dortalor.sdk.ik_sdk.reward.LoadScreenAdLambda
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Loads and shows rewarded ads, keeping each request's callback until the manager is released.
 */
class RewardAdManager {
    companion object {
        /**
         * Logs under the same "IKRewardAd" tag and level as loadAd and showAd, with the caller's
         * event name and lazy block.
         */
        fun trackEvent(manager: RewardAdManager, name: String, block: () -> Any?) {
            LogDispatcher.logDebug("IKRewardAd") { "$name: ${block()}" }
        }
    }

    /**
     * Keyed by a fresh random UUID per request, so repeated calls for the same screen keep
     * separate entries, null callbacks included. release() clears both maps.
     */
    val loadCallbacks = mutableMapOf<String, AdLoadListener?>()
    val showCallbacks = mutableMapOf<String, AdCallback2?>()
    /**
     * Set only by bindLifecycle, so the no-argument constructor leaves it unset until that call.
     */
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private var attachJob: Job? = null

    val lazyDispatcher = lazy<AdDataRepository?> { AdDataRepository }

    private val externalScope = CoroutineScope(Dispatchers.Main)

    /** The scope the SDK's load and show steps of this manager run in. */
    val scope: CoroutineScope get() = externalScope
    val coroutineScope: CoroutineScope get() = externalScope

    /** Logs under the rewarded ads' tag. */
    fun trackEvent(name: String, block: () -> Any?) = trackEvent(this, name, block)

    constructor() {

    }

    constructor(life: Lifecycle) {
        bindLifecycle(life)
    }

    fun bindLifecycle(life: Lifecycle) {
        this.lifecycleScope = life.coroutineScope

        // The SDK's coroutine body runs under its own supervisor job on the main dispatcher
        attachJob = life.coroutineScope.launch(SupervisorJob() + Dispatchers.Main) { LifecycleAttachJob(life, this@RewardAdManager).attach() }
    }

    fun release() {
        loadCallbacks.clear()
        showCallbacks.clear()
        try {
            // The isInitialized check keeps release() usable on instances that were never bound.
            // Any failure while cancelling is swallowed, so release() itself does not throw.
            if (::lifecycleScope.isInitialized) attachJob?.cancel()
            externalScope.cancel()

        } catch (e: Throwable) {
        }
    }

    fun loadAd(screenName: String, callback: AdLoadListener?) {
        trackEvent("loadAd") { "screen = $screenName" }

        // A new id per call keeps overlapping loads from replacing each other's callback.
        val callbackId = java.util.UUID.randomUUID().toString()
        loadCallbacks[callbackId] = callback

        // The SDK's loading body runs under its own supervisor job on the IO dispatcher
        externalScope.launch(SupervisorJob() + Dispatchers.IO) { LoadScreenAdLambda(this@RewardAdManager, callback, screenName, callbackId)() }

    }

    fun showAd(
        activity: Activity?,
        screenName: String,
        callback: AdCallback2?
    ) {
        trackEvent("showAd") { "screen = $screenName" }

        val callbackId = java.util.UUID.randomUUID().toString()
        showCallbacks[callbackId] = callback

        // Only a weak reference is handed to the show body, so a pending show does not keep the
        // activity alive. A null activity is wrapped the same way.
        val activityRef = WeakReference(activity)
        // The SDK's showing body runs under its own supervisor job on the IO dispatcher
        externalScope.launch(SupervisorJob() + Dispatchers.IO) { @Suppress("UNCHECKED_CAST") AdShowCoroutine(this@RewardAdManager, callback, activityRef as WeakReference<Activity>, screenName, callbackId).show() }
    }
}

package app.rewardad

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.config.remote.SdkSupplierB
import app.integration.LogAction
import com.dortalor.sdk.ik_sdk.startup.c_2
import com.dortalor.sdk.ik_sdk.reward.g_2
import com.dortalor.sdk.ik_sdk.reward.i
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
            c_2.a("IKRewardAd", LogAction(name, 10, block))
        }
    }

    /**
     * Keyed by a fresh random UUID per request, so repeated calls for the same screen keep
     * separate entries, null callbacks included. release() clears both maps.
     */
    private val loadCallbacks = mutableMapOf<String, AdLoadListener?>()
    private val showCallbacks = mutableMapOf<String, AdCallback2?>()
    /**
     * Set only by bindLifecycle, so the no-argument constructor leaves it unset until that call.
     */
    private lateinit var lifecycleScope: LifecycleCoroutineScope

    private val sdkInstance by lazy(SdkSupplierB(25))

    private val externalScope = CoroutineScope(Dispatchers.Main)

    constructor() {

    }

    constructor(life: Lifecycle) {
        bindLifecycle(life)
    }

    fun bindLifecycle(life: Lifecycle) {
        this.lifecycleScope = life.coroutineScope

        // The SDK's coroutine body runs under its own supervisor job on the main dispatcher
        @Suppress("UNCHECKED_CAST")
        val block = com.dortalor.sdk.ik_sdk.u.c_2(life, this, null) as suspend CoroutineScope.() -> Unit
        life.coroutineScope.launch(SupervisorJob() + Dispatchers.Main) { block() }
    }

    fun release() {
        loadCallbacks.clear()
        showCallbacks.clear()
        try {
            // The isInitialized check keeps release() usable on instances that were never bound.
            // Any failure while cancelling is swallowed, so release() itself does not throw.
            if (::lifecycleScope.isInitialized) lifecycleScope.cancel()
            externalScope.cancel()

        } catch (e: Throwable) {
        }
    }

    fun loadAd(screenName: String, callback: AdLoadListener?) {
        c_2.a("IKRewardAd", LogAction("loadAd", 10, SdkSupplierB(26)))

        // A new id per call keeps overlapping loads from replacing each other's callback.
        val callbackId = java.util.UUID.randomUUID().toString()
        loadCallbacks[callbackId] = callback

        // The SDK's loading body runs under its own supervisor job on the IO dispatcher
        @Suppress("UNCHECKED_CAST")
        val block = g_2(this, callback, screenName, callbackId, null) as suspend CoroutineScope.() -> Unit
        externalScope.launch(SupervisorJob() + Dispatchers.IO) { block() }

    }

    fun showAd(
        activity: Activity?,
        screenName: String,
        callback: AdCallback2?
    ) {
        c_2.a("IKRewardAd", LogAction("showAd", 10, SdkSupplierB(27)))

        val callbackId = java.util.UUID.randomUUID().toString()
        showCallbacks[callbackId] = callback

        // Only a weak reference is handed to the show body, so a pending show does not keep the
        // activity alive. A null activity is wrapped the same way.
        val activityRef = WeakReference(activity)
        // The SDK's showing body runs under its own supervisor job on the IO dispatcher
        @Suppress("UNCHECKED_CAST")
        val block = i(this, callback, activityRef, screenName, callbackId, null) as suspend CoroutineScope.() -> Unit
        externalScope.launch(SupervisorJob() + Dispatchers.IO) { block() }
    }
}

package app.ads.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.dortalor.android.sdk.activity.IkmInterAdH5View
import com.dortalor.sdk.ik_sdk.ads6.LifecycleObserverLambda
import com.dortalor.sdk.ik_sdk.timer.InterstitialDialog as i
import com.dortalor.sdk.ik_sdk.ads6.ResetAdStateLambda
import android.app.Activity
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads6.AdLoadCallback
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdListener
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.UUID
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds the lifecycle's coroutine scope until reset() clears it.
 */
class LifecycleAdManager(life: Lifecycle) {
    @JvmField var scope: CoroutineScope? = null
    @JvmField var h5AdView: IkmInterAdH5View? = null

    @JvmField var isLoading = false
    @JvmField var isEnabled = true
    @JvmField var isShowing = false
    @JvmField var adCallback: i? = null

    // Dialog task management properties
    @JvmField var dialogTask: LoadingDialogTask? = null

    @JvmField val adCache = LinkedHashMap<String, Any?>()
    @JvmField val pendingAds = LinkedHashMap<String, AdsListener?>()


    /**
     * The scope is stored before the launch, so it is set whenever the launched block first runs.
     * The fresh SupervisorJob becomes this coroutine's parent in place of the lifecycle scope's
     * job.
     */
    init {
        scope = life.coroutineScope
        life.coroutineScope.launch(
            SupervisorJob() + Dispatchers.Main,
            block = { LifecycleObserverLambda(life, this@LifecycleAdManager)(this) }
        )
    }

    // ── Members the interstitial's show steps use ──────────────────────────

    /** The app's loading dialog, shown while the interstitial opens. */
    @JvmField var listener: LoadingDialogTask? = null

    /** The native ad after the interstitial: prepared (isActive) and ready to show (isLoading). */
    @JvmField var isActive = false
    var adView: IkmInterAdH5View?
        get() = h5AdView
        set(value) {
            h5AdView = value
        }

    fun setCanPreload(value: Boolean) {
        isShowing = value
    }

    fun isCanPreload() = isShowing

    fun getPendingAds(): Map<String, AdsListener?> = pendingAds

    // ── The app's interstitial calls ────────────────────────────────────────

    /** Loads [screen]'s interstitial; [callback] hears whether one is ready. */
    fun loadAd(screen: String, callback: AdLoadListener) {
        val key = UUID.randomUUID().toString()
        adCache[key] = callback
        AdController.loadAd(screen, AdLoadCallback(this, key))
    }

    /**
     * Shows [screen]'s interstitial on [activity]; [callback] hears it shown, closed or failed.
     * The app's loading dialog ([listener]), when set, shows while the ad opens.
     */
    fun showAd(activity: Activity, screen: String, callback: AdsListener) {
        val key = UUID.randomUUID().toString()
        pendingAds[key] = callback
        AdController.showAd(activity, screen, InterstitialAdListener(this, activity, key, screen), listener != null, listener)
    }

    fun reset() {

        adCache.clear()
        pendingAds.clear()
        // Must run before scope is nulled; afterwards scope?.launch does nothing, here and in any
        // later call.
        scope?.launch(Dispatchers.Main) { ResetAdStateLambda(this@LifecycleAdManager)(this) }
        scope = null
        dialogTask = null
    }


}

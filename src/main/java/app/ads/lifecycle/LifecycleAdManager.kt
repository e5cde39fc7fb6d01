package app.ads.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.dialog.DialogShowTask
import com.dortalor.android.sdk.activity.IkmInterAdH5View
import com.dortalor.sdk.ik_sdk.startup.k
import com.dortalor.sdk.ik_sdk.timer.i
import com.dortalor.sdk.ik_sdk.ads6.f2_2
import com.dortalor.sdk.ik_sdk.ads6.g2_2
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
    @JvmField var dialogTask: DialogShowTask? = null

    @JvmField val adCache = LinkedHashMap<String, Any?>()
    @JvmField val pendingAds = LinkedHashMap<String, Any?>()


    /**
     * The scope is stored before the launch, so it is set whenever the launched block first runs.
     * The fresh SupervisorJob becomes this coroutine's parent in place of the lifecycle scope's
     * job.
     */
    init {
        scope = life.coroutineScope
        life.coroutineScope.launch(
            SupervisorJob() + Dispatchers.Main,
            block = k(f2_2(life, this, null), null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun reset() {

        adCache.clear()
        pendingAds.clear()
        // Must run before scope is nulled; afterwards scope?.launch does nothing, here and in any
        // later call.
        scope?.launch(Dispatchers.Main, block = g2_2(this, null) as suspend CoroutineScope.() -> Unit)
        scope = null
        dialogTask = null
    }


}

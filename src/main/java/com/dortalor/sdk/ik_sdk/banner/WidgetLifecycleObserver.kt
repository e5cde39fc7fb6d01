package com.dortalor.sdk.ik_sdk.banner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

/**
 * When the owning lifecycle is destroyed, marks the widget's [AdManager] as
 * destroyed, stops observing [lifecycle] and releases the ad view.
 */
internal class WidgetLifecycleObserver(
    val adView: IkmWidgetAdView,
    val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * These overrides only delegate; onDestroy is the only callback with its own work.
     */
    override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)
    override fun onStart(owner: LifecycleOwner) = super.onStart(owner)
    override fun onResume(owner: LifecycleOwner) = super.onResume(owner)
    override fun onPause(owner: LifecycleOwner) = super.onPause(owner)
    override fun onStop(owner: LifecycleOwner) = super.onStop(owner)
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Marked destroyed before destroyAd, so the manager carries the flag while the view is
        // released.
        adView.adManager?.isDestroyed = true
        // A failed removal is swallowed so that destroyAd still runs.
        try {
            lifecycle.removeObserver(this)
        } catch (e: Throwable) {
            // a failed removal is ignored
        }
        adView.destroyAd()
    }
}

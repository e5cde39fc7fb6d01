/*
 * Keeps a single flag that is true from each onResume until the next onPause of the observed
 * owner. It starts false, and only these two callbacks change it.
 */
package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The splash screen's lifecycle watcher for its first ad: whether the screen is in front, so an ad
 * is not shown over another app.
 */
class AdLifecycleCallback : DefaultLifecycleObserver {
    var isInForeground = false
        private set

    override fun onResume(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onPause(owner: LifecycleOwner) {
        isInForeground = false
    }
}

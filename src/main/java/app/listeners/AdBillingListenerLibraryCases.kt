/*
 * Implements both listener interfaces with empty init and attach callbacks, so only notifyStart
 * acts, passing the start straight to the given lifecycle listener's onStart; kind changes none of
 * this.
 */
package app.listeners

import androidx.fragment.app.FragmentActivity
import app.display.ActivityAttachListener
import app.display.InitListener
import app.display.LifecycleListener

// The merged class's library slots (an image loader's application lifecycle and first-frame waiter, whose
// interfaces exist nowhere in the app), kept unchanged out of the build.
class AdBillingListenerLibraryCases(val kind: Int) : InitListener, ActivityAttachListener {
    override fun onInitialized(lifecycleListener: LifecycleListener) {

    }

    override fun onActivityAttached(activity: FragmentActivity) {

    }

    override fun notifyStart(lifecycleListener: LifecycleListener) {
        lifecycleListener.onStart()
    }
}

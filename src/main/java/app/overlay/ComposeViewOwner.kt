/*
 * Acts as lifecycle, saved-state and view-model owner for a Compose view, and runs a Recomposer
 * for it. The dispatcher is fixed once at construction by the creating thread. Each start()
 * restores state on first use, moves the lifecycle to CREATED, and swaps any earlier scope and
 * recomposer for fresh ones. composeView must be set before start() to receive the new recomposer.
 */
package app.overlay

import android.os.Looper
import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.compositionContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ComposeViewOwner : SavedStateRegistryOwner, ViewModelStoreOwner {
    val coroutineContext: CoroutineContext =
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AndroidUiDispatcher.Main
        } else {
            // Throws when no dispatcher is installed for this thread
            AndroidUiDispatcher.CurrentThread
        }

    val lifecycleRegistry = LifecycleRegistry(this)
    val savedStateController = SavedStateRegistryController.create(this)

    override val viewModelStore = ViewModelStore()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    var composeView: View? = null
    var recomposer: Recomposer? = null
    var coroutineScope: CoroutineScope? = null

    fun start() {
        // Restore runs only while the lifecycle is still INITIALIZED, so repeated start calls skip
        // it.
        if (lifecycleRegistry.currentState == Lifecycle.State.INITIALIZED) {
            savedStateController.performRestore(null)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        // Cancelling the old scope stops the previous recomposer's work before a new one replaces
        // it.
        coroutineScope?.cancel()
        coroutineScope = CoroutineScope(coroutineContext)
        recomposer = Recomposer(coroutineContext).also { newRecomposer ->
            composeView?.let { view ->
                view.compositionContext = newRecomposer
            }
        }
        coroutineScope!!.launch {
            recomposer!!.J()
        }
    }
}

/*
 * Ties a scope to a lifecycle owner: every callback except onDestroy does nothing, and onDestroy
 * closes the scope passed to the constructor.
 */
package app.scope2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope

internal class ScopeLifecycleObserver(val scope: Scope) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        // Closes the scope while holding its lock
        scope.close()
    }
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
}

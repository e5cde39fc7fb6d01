package app.dialog

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData class that only dispatches updates once per update.
 *
 * For example if one observer is paused while the other is active, then calling setValue will only
 * send the update to the active observer.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Set on every setValue and cleared by the first wrapped observer that receives the value, so
     * each value is delivered once.
     */
    val pendingDispatch = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, SingleEventObserver(this, observer))
    }

    @MainThread
    override fun setValue(value: T) {
        // Must be set before super.setValue, which dispatches to active observers at once.
        pendingDispatch.set(true)
        super.setValue(value)
    }
}

package app.dialog

import androidx.lifecycle.Observer

/**
 * Observer wrapper that ensures only one notification is made in response
 * to a change of the underlying live data.
 */
class SingleEventObserver<T>(
    private val liveData: SingleEventLiveData<T>,
    private val observer: Observer<in T>
) : Observer<T> {
    /**
     * Only the first observer to clear the flag receives the value; the others see false and skip
     * it.
     */
    override fun onChanged(value: T) {
        if (liveData.pendingDispatch.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}

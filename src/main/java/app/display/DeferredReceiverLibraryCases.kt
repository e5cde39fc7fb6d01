/*
 * Handles a receive event by mode: mode 0, which the loader constructor sets, wraps the stored
 * loader in a task and submits it to the executor held on the loader's companion, and any other
 * mode does nothing because the when has no else.
 */
package app.display

/**
 * Mode 0 of DeferredReceiver, moved here unchanged and kept out of the build: the receiver of a
 * library's connectivity monitor (CacheSizeLoader and DismissCallbackTask exist nowhere in the app).
 */
private class DeferredReceiverLibraryCases(val mode: Int, val target: Any?) {
    constructor(task: CacheSizeLoader) : super() {
        this.mode = 0
        this.target = task
    }

    fun onReceive() {
        when (mode) {
            0 -> {
                val loader = this.target as CacheSizeLoader
                val action = DismissCallbackTask(loader, 2)
                CacheSizeLoader.executor.execute(action)
            }
        }
    }
}

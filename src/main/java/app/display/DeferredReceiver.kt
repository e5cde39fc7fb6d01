package app.display

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callback.BroadcastCallback

/**
 * mode 0 moves the work onto CacheSizeLoader.executor instead of running it on the onReceive
 * thread. mode 1 calls the callback directly.
 */
class DeferredReceiver : BroadcastReceiver {

    val mode: Int

    val target: Any?

    constructor(task: CacheSizeLoader) : super() {
        this.mode = 0
        this.target = task
    }

    constructor(callback: BroadcastCallback?) : super() {
        this.mode = 1
        this.target = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            0 -> {
                val loader = this.target as CacheSizeLoader
                val action = DismissCallbackTask(loader, 2)
                CacheSizeLoader.executor.execute(action)
            }
            else -> {
                // A null callback turns the broadcast into a no-op.
                val callback = this.target as BroadcastCallback?
                callback?.onBroadcast()
            }
        }
    }
}

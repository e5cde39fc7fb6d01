package app.display

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callback.BroadcastCallback

/**
 * mode 1 calls the callback directly. Mode 0 (a library's connectivity receiver, which moves the
 * work onto CacheSizeLoader.executor) is in DeferredReceiverLibraryCases.kt, out of the build.
 */
class DeferredReceiver : BroadcastReceiver {

    val mode: Int

    val target: Any?

    constructor(callback: BroadcastCallback?) : super() {
        this.mode = 1
        this.target = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            else -> {
                // A null callback turns the broadcast into a no-op.
                val callback = this.target as BroadcastCallback?
                callback?.onBroadcast()
            }
        }
    }
}

/*
 * Runs an InterAdCountdownStarter on the host's current H5 view, suspending until that block and
 * its children finish; a null view does nothing.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.activity.IkmInterAdH5View
import com.dortalor.sdk.ik_sdk.interad.InterAdCountdownStarter
import kotlinx.coroutines.coroutineScope

class H5ViewCloseTask(private val host: LifecycleAdManager) {

    suspend fun execute() {
        val h5 = host.h5AdView
        if (h5 != null) {
            val action = InterAdCountdownStarter(h5)
            coroutineScope(action)
        }
    }
}

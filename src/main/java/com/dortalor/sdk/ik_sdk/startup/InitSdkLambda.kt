/*
 * Defines a startup block that preloads ad listeners, controllers, managers and reward loaders. It
 * does this only on devices IKUtils treats as Chinese while ActivityProvider holds no activities.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.banner2.AdManager
import com.dortalor.sdk.ik_sdk.reward.RewardAdLoader
import kotlinx.coroutines.CoroutineScope

internal val initSdkLambda: suspend CoroutineScope.() -> Unit = {
    try {
        // Anything thrown here is swallowed, so the remaining preload steps are skipped silently.
        if (IKUtils.isChineseDevice() && ActivityProvider.activities.isEmpty()) {
            AdListenerRegistry.getInstance().preload()
            AdController.getInstance().load()
            AdManager.getInstance().start()
            RewardAdLoader.getInstance().preloadLoaders()
        }
    } catch (_: Throwable) {
    }
}

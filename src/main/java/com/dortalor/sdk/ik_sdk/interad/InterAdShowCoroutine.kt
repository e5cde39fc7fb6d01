package com.dortalor.sdk.ik_sdk.interad

import androidx.lifecycle.lifecycleScope
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.ads6.AdController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs interAdSetup on Dispatchers.Default, then shows the PlayGap inter through the presenter
 * when an enabled PlayGap adapter has an app key; otherwise stops the countdown and clears the flag.
 */
internal suspend fun interAdShow(activity: IkmInterAdActivity) {
    // Setup runs on Dispatchers.Default and applies the same PlayGap check, so without PlayGap the
    // countdown is cancelled and backBlocked cleared twice.
    val interDto = withContext(Dispatchers.Default) { interAdSetup(activity) }
    val playgPlacement = interDto?.adapters?.firstOrNull { it.enable == true && it.adNetwork == AdNetwork.PLAYGAP.value }
    val appKey = playgPlacement?.appKey
    if (playgPlacement != null && !appKey.isNullOrBlank()) {
        // If the presenter is null, nothing is shown and the countdown keeps running.
        AdController.presenterLazy.value?.show(
            activity.lifecycleScope,
            activity,
            "ik_native_ct_it_pg",
            InterAdActivityCallback(activity)
        )
    } else {
        try {
            activity.countDownTimer?.cancel()
        } catch (_: Throwable) { }
        activity.backBlocked = false
    }
}

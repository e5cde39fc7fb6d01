package com.dortalor.sdk.ik_sdk.interad

import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import com.dortalor.sdk.ik_sdk.playgap.PlayGapInitializer
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository

/**
 * Loads the inter config and returns it (null when there is none).
 * Initializes PlayGap when an enabled PlayGap adapter has an app key; otherwise stops the
 * activity's countdown and clears its flag.
 */
internal suspend fun interAdSetup(activity: IkmInterAdActivity): IKSdkInterDto? {
    val interDto = AdDataRepository.getInter()
    // Only the first enabled PlayGap adapter counts; a missing config or adapter list falls
    // through to the else branch.
    val playgPlacement = interDto?.adapters?.firstOrNull { it.enable == true && it.adNetwork == AdNetwork.PLAYGAP.value }
    val appKey = playgPlacement?.appKey
    // A null or blank app key is treated as if there were no PlayGap adapter.
    if (playgPlacement != null && !appKey.isNullOrBlank()) {
        PlayGapInitializer.initialize(appKey)
    } else {
        // Cancel errors are swallowed so backBlocked is still cleared.
        try {
            activity.countDownTimer?.cancel()
        } catch (_: Throwable) { }
        activity.backBlocked = false
    }
    return interDto
}

/*
 * Two matching loaders each read one JSON key from the Firebase config, parse it with
 * SDKDataHolder and save it on IO. Either returns a failed Result instead of throwing. Nothing is
 * saved when parsing gives null or when load has not yet set adRepository.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveRewardInter
import com.dortalor.sdk.ik_sdk.repository.saveSdkReward
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Parses the rewarded configuration from the remote-config `sdk_data_reward` and saves it. */
internal suspend fun loadRewardRemote(): Result<Unit> = runCatching {
    // A null Firebase instance passes null to the parser.
    val data = SDKDataHolder.getObjectSdk(
        RemoteConfigManager.remoteConfig.value?.getString("sdk_data_reward"),
        IKSdkRewardDto::class.java
    )
    if (data != null && RemoteConfigManager.adRepository.value != null) {
        // The save runs on IO, so the caller's dispatcher is not held by the write.
        withContext(Dispatchers.IO) { saveSdkReward(data) }
    }
}

/** Parses the rewarded-interstitial configuration from `sdk_data_reward_inter` and saves it. */
internal suspend fun loadRewardInterRemote(): Result<Unit> = runCatching {
    val data = SDKDataHolder.getObjectSdk(
        RemoteConfigManager.remoteConfig.value?.getString("sdk_data_reward_inter"),
        IKSdkRewardInterDto::class.java
    )
    if (data != null && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) { saveRewardInter(data) }
    }
}

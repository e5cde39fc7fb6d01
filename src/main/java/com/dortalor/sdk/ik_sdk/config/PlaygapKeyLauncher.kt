/*
 * Looks up the inter config on the Default dispatcher, retrying while it is missing. It then
 * starts PlayGapInitializer with the app key of an enabled PLAYGAP adapter.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.playgap.PlayGapInitializer
import app.consent.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PlaygapKeyLauncher(private val owner: RemoteConfigRepository) {
    suspend fun launch() {
        withContext(Dispatchers.Default) {
            // Up to three attempts, one second apart, to get the inter config
            var interDto = owner.mRepository?.getInter()
            if (interDto == null) {
                delay(1000L)
                interDto = owner.mRepository?.getInter()
                if (interDto == null) {
                    delay(1000L)
                    interDto = owner.mRepository?.getInter()
                }
            }
            // find returns the first match, so if several enabled PLAYGAP adapters exist, only the
            // earliest one's key is used. A null config or a null adapter list yields null here.
            val adapter = interDto?.adapters?.find {
                it.enable == true && it.adNetwork == AdNetwork.PLAYGAP.value
            }
            val appKey = adapter?.appKey
            // A null or blank key skips initialization entirely, so this path never hands
            // PlayGapInitializer an empty key.
            if (!appKey.isNullOrBlank()) {
                val key = adapter?.appKey
                PlayGapInitializer.init(key ?: "")
            }
        }
    }
}

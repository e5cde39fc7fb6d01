/*
 * Reads the "sdk_bkp_ad_latest" remote config entry and parses its value into a HashMap, returning
 * null on any failure.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

class ReadBackupConfigLambda
    (private val scope: CoroutineScope) {
    suspend operator fun invoke(): HashMap<Any?, Any?>? {
        try {
            val map = RemoteConfigManager.loadAll()
            val raw = (map as HashMap<*, *>)["sdk_bkp_ad_latest"] as IKRemoteConfigValue?
            return SDKDataHolder.getObjectSdk(raw?.value, HashMap::class.java) as HashMap<Any?, Any?>
        } catch (_: Throwable) {
            return null
        }
    }
}

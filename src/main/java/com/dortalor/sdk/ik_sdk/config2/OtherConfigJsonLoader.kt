package com.dortalor.sdk.ik_sdk.config2

import com.google.gson.Gson
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.toFillState
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * JSON-API variant of the other config loader. Reads `other_config_data` from [json], updates
 * [AdConfigCache.configMap] and saves the raw value.
 */
internal class OtherConfigJsonLoader(private val json: JSONObject?) {

    companion object {
        fun describeOtherConfig(otherConfigData: String): String =
            "getDefaultXml_ otherConfigData=${toFillState(otherConfigData.isNotEmpty())}"
    }

    /** The outer result holds failures reading [json]; the inner one holds parse and save failures. */
    suspend fun load(): Result<Result<Unit>> = runCatching {
        // A null [json] gives "". A missing key makes getString throw, which lands in the outer
        // result.
        val otherConfigData = json?.getString("other_config_data") ?: ""

        LogDispatcher.logDebug("IKRemoteDataManager_") { OtherConfigJsonLoader.describeOtherConfig(otherConfigData) }

        runCatching {
            // Gson returns null for "", so an absent value leaves the cache untouched.
            val newMap: HashMap<Any?, Any?>? =
                Gson().fromJson(otherConfigData, HashMap::class.java as Type)
            if (newMap != null) {
                val newInter = AdConfigCache.interstitialConfig
                // An empty map never replaces the current configMap, so `{}` keeps the previous
                // config.
                if (newMap.isNotEmpty()) { AdConfigCache.configMap = newMap }
            }
            // Runs even when the map was null or empty, but is skipped if parsing threw.
            OtherConfigSaver("other_config_data", otherConfigData)
        }
    }
}

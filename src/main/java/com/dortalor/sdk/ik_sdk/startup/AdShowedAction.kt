/*
 * Holds process-wide state for a log service connection, along with helpers that read ad switches
 * from a repository. The serviceConnection instance is the one AdShowFailedAction passes to
 * bindService. sendData forwards data only while connectInterface is non-null, and it swallows any
 * error. Each check method returns false when the repository or the detail it looks up is null,
 * because it compares against true.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.ik_log.IKSdkConnectInterface
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AdShowedAction {
    var connectInterface: IKSdkConnectInterface? = null
    var bound = false
    @get:JvmName("cacheNames") val cache = arrayListOf<String>()
    val supervisorJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + supervisorJob)

    val serviceConnection = ConnectServiceConnection()

    fun getCache() = cache
    fun getInstance() = this

    fun sendData(data: String) {
        runCatching {
            connectInterface?.sendData(data)
        }
    }

    fun setBdmValue(value: String?) {
        AdConfigCache.interstitialConfig
        AdConfigCache.sdkLevel = value.orEmpty()
        LogDispatcher.logWithCaller(3, "_dn", "bdm", true) { formatBdmValue(value) }
    }

    private fun formatBdmValue(bdmVal: String?): String = "bdm value=$bdmVal"

    suspend fun isNativeCtOpEnabled(
        repository: AdDataRepository?,
    ): Boolean {
        return repository?.getCustomNclDetail("ik_native_ct_op")?.enable == true
    }

    suspend fun isNativeCtItEnabled(
        repository: AdDataRepository?,
    ): Boolean {
        return repository?.getCustomNclDetail("ik_native_ct_it")?.enable == true
    }

    suspend fun checkAdEnabled(
        repository: AdDataRepository?,
        adName: String,
    ): Boolean {
        val nclc = repository?.getProdHp5Detail(adName)
        // Both the enable flag and the condition must pass; a null detail makes the result false
        // before the evaluator runs.
        return nclc?.enable == true &&
                AdConditionEvaluator.isEnabledByCondition(nclc.condition)
    }
}

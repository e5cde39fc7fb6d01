/*
 * Holds startup helpers for chunking long strings, naming fill state, launching detached
 * coroutines and checking remote conditions. matchesCondition reads a live value for the condition
 * type, either whole days since install or a cached session count, then compares it by operator
 * and fails closed on anything missing or unknown.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkConditionDto
import com.dortalor.sdk.ik_sdk.coroutine.ReadCacheLong
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object ConditionEvaluator {
    val instance: ConditionEvaluator get() = this
    /**
     * Strings over 99 characters lose all whitespace and are cut into 99-character pieces, so 250
     * non-space characters give pieces of 99, 99 and 52. Shorter strings come back whole with
     * their whitespace kept.
     */
    fun splitIntoChunks(s: String): MutableList<String> {
        return if (s.length > 99) {
            s.filter { !it.isWhitespace() }.chunked(99).toMutableList()
        } else {
            mutableListOf(s)
        }
    }

    fun toFillState(isFill: Boolean?): String {
        // Only an explicit true counts as filled, while false and null both give empty.
        return if (isFill == true) "filled" else "empty"
    }

    fun launchSupervised(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        // The fresh SupervisorJob becomes the parent instead of the scope's Job, so the block
        // outlives scope cancellation and its failure does not cancel the scope.
        scope.launch(SupervisorJob()) { block() }
    }

    /**
     * Detaches the block the same way as launchSupervised, but runs it on the given dispatcher and
     * returns the Job so callers can cancel or join it.
     */
    fun launchSupervisedOn(scope: CoroutineScope, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(SupervisorJob() + dispatcher) { block() }
    }

    suspend fun isEnabledByCondition(condition: IKSdkConditionDto?): Boolean = matchesCondition(condition)

    suspend fun matchesCondition(condition: IKSdkConditionDto?): Boolean {
        if (condition == null) return false

        // Any type other than day or session gives null, which makes the condition false.
        val conditionValue: Long? = when (condition.type) {
            "day" -> {
                // Whole calendar days since the app was first installed; 0 if that can't be read
                var days = 0L
                try {
                    val packageInfo = AppPackageUtils.getPackageInfo(SdkInitializer.appContext)
                    val installTime = packageInfo?.firstInstallTime ?: System.currentTimeMillis()
                    val now = Calendar.getInstance()
                    now.timeInMillis = System.currentTimeMillis()
                    now.set(Calendar.HOUR_OF_DAY, 0)
                    now.set(Calendar.MINUTE, 0)
                    now.set(Calendar.SECOND, 0)
                    now.set(Calendar.MILLISECOND, 0)
                    val installDay = Calendar.getInstance()
                    installDay.timeInMillis = installTime
                    installDay.set(Calendar.HOUR_OF_DAY, 0)
                    installDay.set(Calendar.MINUTE, 0)
                    installDay.set(Calendar.SECOND, 0)
                    installDay.set(Calendar.MILLISECOND, 0)
                    // Both times are cut to local midnight first, and rounding absorbs a
                    // daylight-saving hour. An install at 23:00 yesterday read at 01:00 today
                    // gives 1.
                    days = Math.round((now.timeInMillis - installDay.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1))
                } catch (_: Exception) {
                }
                days
            }

            "session" -> withContext(Dispatchers.IO) { ReadCacheLong("user_session", 0L) } as Long?

            else -> null
        }

        if (conditionValue == null) return false

        val operator = condition.operator
        val matchValues = condition.matchValues
        val compareValue = condition.compareValue

        // true when the condition is not met
        val destination: Boolean = when (operator) {
            "=" -> {
                // A null compareValue fails every comparison operator, and a null matchValues
                // fails both contain operators.
                compareValue == null || compareValue != conditionValue
            }

            "<" -> {
                compareValue == null || conditionValue >= compareValue
            }

            "<=" -> {
                compareValue == null || conditionValue > compareValue
            }

            ">" -> {
                compareValue == null || conditionValue <= compareValue
            }

            ">=" -> {
                compareValue == null || conditionValue < compareValue
            }

            "contain" -> {
                // For example, a session count of 3 matches when matchValues holds 3.
                matchValues == null || !matchValues.contains(conditionValue)
            }

            "!=" -> {
                compareValue == null || compareValue == conditionValue
            }

            "not contain" -> {
                matchValues == null || matchValues.contains(conditionValue)
            }

            else -> true
        }
        // Unknown operators set the not-met flag to true, so they return false.
        return !destination
    }
}

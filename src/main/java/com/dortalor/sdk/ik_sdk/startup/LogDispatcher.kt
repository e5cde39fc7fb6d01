/*
 * Sends lazily built log messages to android.util.Log from a background IO coroutine, with output
 * gated by levels read from AdConfigCache. The public entry points each decide whether logging is
 * enabled and forward to logWithCaller, which adds the calling method and line from the stack, or
 * to logWithLevel, which sends the message as is. Message lambdas run inside the launched
 * coroutine, after the call returns, and one that throws yields an empty message. Only Log.DEBUG
 * and Log.ERROR produce output.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.util.Log
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object LogDispatcher {

    /**
     * Parent of every log coroutine; as a SupervisorJob, one failing log job does not cancel the
     * others.
     */
    val logJob = SupervisorJob()
    val logScope = CoroutineScope(Dispatchers.IO + logJob)

    fun logDebug(tag: String, message: () -> String) {
        if (AdConfigCache.isTrackingLevel()) {
            logWithCaller(Log.DEBUG, "_d", tag, AdConfigCache.isTrackingLevel(), message)
        }
    }

    /** [logWithLevel] as the Adjust start-up calls it. */
    fun write(level: Int, tagSuffix: String, tag: String, enabled: Boolean, message: () -> String) =
        logWithLevel(level, tagSuffix, tag, enabled, message)

    /** [logDebug] as the collapsible banners' controllers call it. */
    fun log(tag: String, message: () -> String) = logDebug(tag, message)

    fun logSdk(tag: String, message: () -> String) {
        logWithCaller(
            Log.DEBUG, "_sdk", tag,
            AdConfigCache.sdkLevel == "lvSdk" || AdConfigCache.sdkLevel == "lvAm",
            message
        )
    }

    /**
     * Enabled for lvTracking as well as the two levels logSdk accepts, so tracking output appears
     * at more settings.
     */
    fun logTracking(level: Int, message: () -> String) {
        logWithLevel(
            level,
            "_tracking",
            "TrackingLog",
            AdConfigCache.sdkLevel == "lvTracking" ||
                AdConfigCache.sdkLevel == "lvSdk" ||
                AdConfigCache.sdkLevel == "lvAm",
            message
        )
    }

    fun logWithCaller(
        level: Int,
        tagSuffix: String,
        tag: String,
        enabled: Boolean,
        message: () -> String
    ) {
        if (!enabled) return

        // The stack is captured here on the calling thread, because inside the launched coroutine
        // it would show only coroutine frames.
        val stack = Throwable().stackTrace
        // Prefers frame 4 and falls back to frames 3, 2, then 1 when the stack is shorter; frame 0
        // is this method.
        val caller = stack.getOrNull(4) ?: stack.getOrNull(3) ?: stack.getOrNull(2) ?: stack.getOrNull(1)
        val callerClass = caller?.fileName ?: ""
        val methodName = caller?.methodName ?: ""
        val lineNumber = caller?.lineNumber?.toString() ?: "0"

        logScope.launch(logJob) {
            try {
                val msgResult = runCatching { message() }
                val msg = msgResult.getOrNull()
                val fullMsg = buildLogLine(methodName, lineNumber, msg ?: "")
                when (level) {
                    Log.DEBUG -> Log.d("ikLogs$tagSuffix", "$tag: $callerClass $fullMsg")
                    Log.ERROR -> Log.e("ikLogs$tagSuffix", "$tag: $callerClass $fullMsg")
                    else -> {}
                }
            } catch (e: Throwable) {
            }
        }
    }

    fun buildLogLine(method: String, lineNumber: String, msg: String): String =
        "[$method:$lineNumber] $msg"

    fun logWithLevel(
        level: Int,
        tagSuffix: String,
        tag: String,
        enabled: Boolean,
        message: () -> String
    ) {
        if (!enabled) return

        logScope.launch(logJob) {
            try {
                val msgResult = runCatching { message() }
                val msg = msgResult.getOrNull() ?: ""
                when (level) {
                    Log.DEBUG -> Log.d("ikLogs$tagSuffix", "$tag: $msg")
                    Log.ERROR -> Log.e("ikLogs$tagSuffix", "$tag: $msg")
                    else -> {}
                }
            } catch (e: Throwable) {
            }
        }
    }

}

/*
 * Resolves a lowercase country code by starting three lookups at once in the caller's scope: the
 * SIM country, the network country, and the result of SdkStartupCoroutine. They are awaited in
 * that order, and the first non-blank one wins.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import android.telephony.TelephonyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.Locale

internal class ResolveCountryCode(private val context: Context) {
    suspend fun resolve(scope: CoroutineScope): String {
        val simDeferred = scope.async {
            try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning null lets the fallback chain move on to the network code instead of
                // failing the whole lookup.
                null
            }
        }
        val networkDeferred = scope.async {
            try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val startupDeferred = scope.async { SdkStartupCoroutine(context).run() }
        // All three sources are awaited; the first non-blank one in this order wins
        val code = runCatching {
            val sim = simDeferred.await()?.takeIf { it.isNotBlank() }
            val network = networkDeferred.await()?.takeIf { it.isNotBlank() }
            val startup = startupDeferred.await()?.takeIf { it.isNotBlank() }
            sim ?: network ?: startup
        }.getOrNull()?.lowercase(Locale.ROOT)
        // Examples: a blank SIM code and network "DE" give "de"; if all three are null or blank,
        // the result is ik_ukn.
        return if (code.isNullOrBlank()) "ik_ukn" else code
    }
}

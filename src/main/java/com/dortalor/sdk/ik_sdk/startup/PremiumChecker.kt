/*
 * Gathers the checks the SDK makes before it loads ads and when it keys messaging topics: whether
 * the user owns any product, product ids from the cached remote configuration, the active
 * network's transport, whole days since install, and the country code. Topics that are joined are
 * recorded in a locked set so that clearTopics can later leave all of them.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dortalor.android.sdk.data.dto.pub.SDKNetworkType
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.TimeUnit

/**
 * Whether ads may be loaded and shown (only while the user has bought nothing), plus the device
 * facts the SDK keys its messaging topics on.
 */
internal object PremiumChecker {
    private val topics = mutableSetOf<String>()

    /** False once the user owns any product: ads are neither loaded nor shown then. */
    fun canShowAds(): Boolean = !IKUtils.isUserIAPAvailable()
    fun canShowAd(): Boolean = canShowAds()
    /**
     * Ignores context and never suspends; it gives the same answer as canShowAds.
     */
    suspend fun checkPremium(context: Context?): Boolean = canShowAds()

    /** True when the user owns a product. */
    fun isPremium(context: Context?): Boolean = IKUtils.isUserIAPAvailable()

    /** Product ids listed under [key] in the remote "other" configuration. */
    fun getProductIds(key: String): ArrayList<String> {
        val ids = ArrayList<String>()
        // A missing key or a value of any other type gives an empty list; the string "a, b,,c"
        // gives [a, b, c].
        when (val value = AdConfigCache.configMap[key]) {
            is Collection<*> -> value.filterIsInstance<String>().filterTo(ids) { it.isNotBlank() }
            is String -> value.split(',').map { it.trim() }.filterTo(ids) { it.isNotBlank() }
        }
        return ids
    }

    fun networkType(context: Context): SDKNetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // With no active network the capabilities lookup gives null, which is reported as
        // NotConnect.
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return SDKNetworkType.NotConnect
        return when {
            // Wi-Fi is tested first, so a network with both transports counts as Wifi; ethernet or
            // any other transport on its own counts as NotConnect.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> SDKNetworkType.Wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> SDKNetworkType.Mobile
            else -> SDKNetworkType.NotConnect
        }
    }

    /** Whole days since the app was first installed. */
    fun readCounter(context: Context): Long {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // toDays truncates, so an install 36 hours old gives 1. Unlike AppPackageUtils, a
        // package-manager failure here is thrown to the caller.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed)
    }

    /** Subscribes to the messaging topic [topic]. */
    fun logEvent(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
        // The topic is recorded right after the subscribe call, without waiting for that call's
        // result.
        synchronized(topics) { topics.add(topic) }
    }

    /** Leaves every topic [logEvent] joined. */
    fun clearTopics() {
        synchronized(topics) {
            topics.forEach { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
            topics.clear()
        }
    }

    /** The device's country code, lower case; "ik_ukn" when none is known. */
    suspend fun fetchTopicCode(context: Context): String = coroutineScope { ResolveCountryCode(context).resolve(this) }

    /**
     * Locale.getCountry gives an empty string when a locale has no country, and that blank value
     * counts as unknown here.
     */
    fun isUnknownCode(code: String): Boolean = code.isBlank() || code == "ik_ukn"

    /** The country of the device's locale, the last source [ResolveCountryCode] tries. */
    fun start(context: Context): String? = context.resources.configuration.locales[0]?.country
}

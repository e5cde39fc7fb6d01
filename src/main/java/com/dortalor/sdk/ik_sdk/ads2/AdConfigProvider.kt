/*
 * Two volatile flags live here. enabled is what all the alias checks return. isInitialized is set
 * by the MAX initialization callback and mirrored into MaxSdkState. The checks that take an object
 * test enabled before the type check, so with MAX off they return false without looking at the
 * object's class.
 */
package com.dortalor.sdk.ik_sdk.ads2

import android.content.Context
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk

/**
 * Whether the AppLovin MAX network takes part: the remote config enables it ([isEnabled]) and the
 * MAX SDK has been initialized. With MAX off, the controllers make no MAX adapters.
 */
object AdConfigProvider {
    /**
     * Volatile so a change made on any thread is seen by the checks at once. Nothing in this
     * object sets it, so it stays false until code elsewhere sets it.
     */
    @Volatile
    var enabled: Boolean = false

    /** The MAX SDK has been initialized. */
    @Volatile
    var isInitialized: Boolean = false

    /** The MAX configuration has been read; the MAX adapters may load. */
    val isConfigSuccess: Boolean get() = isInitialized

    /** MAX mediates the formats itself (the adapters use the SDK's load path directly). */
    val isAggregate: Boolean get() = isInitialized

    fun isEnabled(): Boolean = enabled
    fun isAvailable(): Boolean = enabled
    fun isMaxAvailable(): Boolean = enabled
    fun isMaxAd(): Boolean = enabled
    fun isMaxNativeAd(): Boolean = enabled
    operator fun invoke(): Boolean = enabled

    /** [ad] is a MAX banner view (MAX classes are only touched while MAX is on). */
    fun isMaxAd(ad: Any?): Boolean = enabled && ad is MaxAdView

    /** [ad] is a loaded MAX native ad. */
    fun isMaxNativeAd(ad: Any?): Boolean = enabled && ad is MaxNativeAd2

    /** Starts the MAX SDK; its initialization callback marks it initialized. */
    fun initialize(context: Context) {
        // initializeSdk finishes asynchronously, so isConfigSuccess and isAggregate stay false
        // until its callback runs.
        AppLovinSdk.getInstance(context).initializeSdk { initialize() }
    }

    /** Marks the MAX SDK initialized (its initialization callback calls this). */
    fun initialize() {
        isInitialized = true
        // Setting both flags keeps code that reads MaxSdkState in agreement with this object.
        MaxSdkState.isInitialized = true
    }
}

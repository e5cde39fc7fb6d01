/*
 * Runs the ad-manager loader's loadAd with the stored flag each time it is invoked.
 */
package com.dortalor.sdk.ik_sdk.ads7

class BooleanActionLambda(private val param: Boolean) {
    /**
     * The scope is unused, and a non-Boolean load result throws ClassCastException.
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): Boolean = invoke() as Boolean

    suspend operator fun invoke(): Any? {
        val result = AppOpenAdManager.adManagerLoader.value.loadAd(param, 4)
        return result
    }
}

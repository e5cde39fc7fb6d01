/*
 * Passes one argument to one of fifteen branches picked by the fixed dispatchIndex, so a single
 * Function1 class can serve as many callbacks. Indices 0 to 13 cast the argument to their
 * handler's type and return its result; a wrong type throws ClassCastException.
 */
package app.config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.loader2.g_2
import com.dortalor.sdk.ik_sdk.loader2.m0_2
import com.dortalor.sdk.ik_sdk.loader2.o1_2
import com.dortalor.sdk.ik_sdk.loader2.t1_2
import com.dortalor.sdk.ik_sdk.loader2.x_2
import com.dortalor.sdk.ik_sdk.ads7.j0_2
import com.dortalor.sdk.ik_sdk.reward.b1
import com.dortalor.sdk.ik_sdk.reward.d0_2

class RemoteConfigDispatcher(@JvmField val dispatchIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (dispatchIndex) {
        0 -> g_2.b(value as IKSdkBaseLoadedAd)

        1 -> m0_2.a(value as SDKAdPriorityDto)
        2 -> m0_2.b(value as SDKAdPriorityDto)

        3 -> o1_2.a(value as SDKAdPriorityDto)
        4 -> o1_2.b(value as SDKAdPriorityDto)

        5 -> t1_2.a(value as SDKAdPriorityDto)
        6 -> t1_2.b(value as SDKAdPriorityDto)

        7 -> x_2.a(value as IKSdkBaseLoadedAd)
        8 -> x_2.b(value as IKSdkBaseLoadedAd)
        9 -> x_2.c(value as IKSdkBaseLoadedAd)
        10 -> x_2.d(value as IKSdkBaseLoadedAd)

        11 -> j0_2.d(value as String)
        12 -> b1.c(value as String)
        13 -> d0_2.c(value as String)

        // Remote config settings builder
        else -> {
            // Every other index, negatives included, lands here: the Remote Config settings
            // builder is changed in place and Unit is returned.
            val settings = value as FirebaseRemoteConfigSettings.Builder
            // Fetches within 300 seconds of the last one are served from cache, and a fetch gives
            // up after 30 seconds.
            settings.setMinimumFetchIntervalInSeconds(300L)
            settings.setFetchTimeoutInSeconds(30L)
            Unit
        }
    }
}

/*
 * Builds an Adjust configuration from the token and environment in AdConfig. It decides whether
 * the user came from a matched campaign, first from the network saved by the previous attribution
 * callback and then again from each new attribution. It writes the "user_campaign" user property
 * to Firebase as "bigo", "meta" or "none" and saves the latest network for the next start. The
 * attribution listener is registered before Adjust.initSdk so that it is in place when the SDK
 * starts.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.coroutine.PrefsHolder
import translate.all.language.translator.cameratranslator.R

class AdjustInitializer(
    private val context: Context
) {
    fun run() = initialize()

    fun initialize() {
        val adjustConfig = AdjustConfig(
            context,
            AdConfig.adjustAppToken.trim(),
            AdConfig.adjustEnvironment
        )
        // If the resource lookup or the setter throws, Adjust is started without a Facebook app
        // id.
        runCatching {
            adjustConfig.setFbAppId(context.getString(R.string.meta_app_id_sdk_ik))
        }
        LogWriter.write(3, "", TAG, true) {
            "token = ${AdConfig.adjustAppToken.trim()}, environment = ${AdConfig.adjustEnvironment}"
        }
        StartupLogger.logDebugUntagged {
            "token = ${AdConfig.adjustAppToken.trim()}, environment = ${AdConfig.adjustEnvironment}"
        }

        // Network stored by the last attribution callback
        val network = PrefsHolder.prefs
            ?.getString(KEY_ADJUST_NETWORK, "")
            .orEmpty()
            .lowercase()

        // Once campaignMatched is true it is never recomputed here. It can only change while
        // campaign tracking is enabled.
        if (!ActivityProvider.campaignMatched) {
            val isMetaOrBigo = network in FailedTaskBlock.campaignNetworks
            if (AdConfig.isCampaignTrackingEnabled) {
                ActivityProvider.campaignMatched = isMetaOrBigo
            }
        }

        val analytics = FirebaseAnalytics.getInstance(context)
        // For example, a matched user whose saved network is not in bigoNetworks, including an
        // empty one, is reported as "meta".
        val carrier = if (ActivityProvider.campaignMatched) {
            if (network in FailedTaskBlock.bigoNetworks) "bigo" else "meta"
        } else {
            "none"
        }
        analytics.setUserProperty("user_campaign", carrier)

        adjustConfig.setOnAttributionChangedListener { attribution ->
            if (!ActivityProvider.campaignMatched) {
                val network = attribution?.network?.lowercase()
                val isMetaOrBigo = network in FailedTaskBlock.campaignNetworks
                if (AdConfig.isCampaignTrackingEnabled) {
                    ActivityProvider.campaignMatched = isMetaOrBigo
                }
            }

            val fbAnalytics = FirebaseAnalytics.getInstance(context)

            val carrier = if (ActivityProvider.campaignMatched) {
                if (attribution?.network?.lowercase() in FailedTaskBlock.bigoNetworks) "bigo" else "meta"
            } else {
                "none"
            }
            fbAnalytics.setUserProperty("user_campaign", carrier)

            // The network is saved in lowercase, or as an empty string when attribution has no
            // network, and initialize reads it back on the next launch.
            val networkNameLowerCase = attribution?.network?.lowercase() ?: ""
            PrefsHolder.prefs?.edit()?.putString(KEY_ADJUST_NETWORK, networkNameLowerCase)?.apply()
            StartupLogger.logDebugTagged(TAG) { "OnAttributionChangedListener = $attribution" }
        }
        Adjust.initSdk(adjustConfig)
    }

    companion object {
        private const val TAG = "AdjustConfig"
        private const val KEY_ADJUST_NETWORK = "adjust_network"
    }
}

/*
 * Checks that the remote configuration loaders keep the last good values when Remote Config later
 * yields malformed JSON. setUp initialises Firebase once and wires RemoteConfigManager to the
 * Remote Config instance and the ad repository. It then opens the repository's DAO. A first round
 * stores valid interstitial and other-config values; a second round with broken values must leave
 * them untouched.
 */
package com.dortalor.sdk.ik_sdk.config2

import android.app.Application
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigLoadersTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build()
            )
        }
        SdkInitializer.appContext = context
        RemoteConfigManager.remoteConfig.value = FirebaseRemoteConfig.getInstance()
        RemoteConfigManager.adRepository.value = AdDataRepository
        AdDataRepository.getDao()
    }

    /** The values the next fetch-and-activate yields. */
    private fun fetch(vararg values: Pair<String, String>) {
        val config = FirebaseRemoteConfig.getInstance()
        // Keys with no fetched value read back their defaults, so the loaders see exactly these
        // strings.
        config.setDefaultsAsync(mapOf<String, Any>(*values))
        config.fetchAndActivate()
    }

    @Test
    fun malformedValuesLeaveTheStoredConfigurationAsItWas() = runBlocking {
        fetch("sdk_data_inter" to """{"label":"inter-v2","maxQueue":2}""", "other_config_data" to """{"sdk_enable":true}""")
        InterDataLoader().load()
        FirebaseOtherConfigLoader().load()

        // An unterminated JSON string and an empty object; neither may overwrite the label,
        // maxQueue or sdk_enable stored by the first round.
        fetch("sdk_data_inter" to """{"label":""", "other_config_data" to "{}")
        InterDataLoader().load()
        FirebaseOtherConfigLoader().load()

        // Room rejects queries on the main thread unless allowed, so the read runs on the IO
        // dispatcher.
        val stored = withContext(Dispatchers.IO) { AdDataRepository.getDao()?.getSDKInter() }
        assertEquals("inter-v2", stored?.label)
        assertEquals(2, stored?.maxQueue)
        assertEquals(true, AdConfigCache.configMap["sdk_enable"])
    }
}

/*
 * Starts the ad SDK against a Firebase app and checks how RemoteConfigRepository exposes Remote
 * Config. First it polls until a value fetched from the remote source arrives. It then asks for a
 * fresh fetch through a DataListener, and finally reads the first ad the SDK stored in its
 * database. AdTestConfig.awaitValue idles the main looper between polls.
 */
package app.consent

import android.app.Application
import app.ads.AdTestConfig
import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.listener.DataListener
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigRepositoryTest {

    @Test
    fun startedSdkStoresTheFetchedConfigAndHandsTheAppItsValues() {
        val context = RuntimeEnvironment.getApplication()
        // This is the same once-per-process Firebase setup as AdTestConfig.fetch, since creating
        // the default app twice throws.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build()
            )
        }

        SdkInitializer.start(context)

        // takeIf keeps the poll going while IAP_Flow_Onboarding is missing or still comes from
        // defaults, so only a map holding the remotely fetched value ends the wait.
        val values = AdTestConfig.awaitValue {
            runBlocking { RemoteConfigRepository.getRemoteConfigData() }
                ?.takeIf { it["IAP_Flow_Onboarding"]?.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }
        }
        assertEquals(3L, values["IAP_Flow_Onboarding"]?.getLong())
        // The values handed to the app leave out the SDK's own sdk_data_first_config key.
        assertFalse("sdk_data_first_config" in values)
        // A fetch again, as the SDK asks for one, hands the caller the values.
        var refetched: HashMap<Any?, Any?>? = null
        // refetched is written by the listener and read by the polling lambda. onFail records
        // nothing, so a failed fetch shows up only as the 60 s timeout.
        RemoteConfigRepository.fetchNewRemoteConfigData(object : DataListener {
            override fun onSuccess(data: HashMap<Any?, Any?>) { refetched = data }
            override fun onFail(e: IKError?) {}
        })
        assertEquals(3L, (AdTestConfig.awaitValue { refetched }["IAP_Flow_Onboarding"] as IKRemoteConfigValue).getLong())
        // The DAO read runs on Dispatchers.IO, and the poll repeats while getDao or getSDKFirstAd
        // gives null.
        val firstAd = AdTestConfig.awaitValue { runBlocking(Dispatchers.IO) { AdDataRepository.getDao()?.getSDKFirstAd() } }
        assertEquals("open", firstAd.adsFormat)
    }
}

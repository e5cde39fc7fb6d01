/*
 * Prepares the ad SDK's remote configuration for a test and polls for results that arrive
 * asynchronously. fetch creates a Firebase app once per process and fills the SDK's context,
 * remote-config and ad-repository holders. It then clears purchases and sets the given key-value
 * pairs as Remote Config defaults before activating. awaitValue and awaitUntil drain the main
 * looper between checks.
 */
package app.ads

import android.os.Looper
import com.dortalor.sdk.ik_sdk.billing.IapPackageManager
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's ad configuration as the remote config hands it over (the tests' ads come from the GMA stand-in). */
object AdTestConfig {
    fun fetch(vararg values: Pair<String, String>) {
        val context = RuntimeEnvironment.getApplication()
        // FirebaseApp.initializeApp throws if the default app already exists, so the app is only
        // created when none is there.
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
        // A user who bought nothing (another test may have granted a purchase in this JVM).
        runBlocking { IapPackageManager.clearPurchaseCache() }
        FirebaseRemoteConfig.getInstance().apply {
            // The pairs become Remote Config defaults, so the SDK reads these strings until a
            // fetched value replaces them.
            setDefaultsAsync(mapOf<String, Any>(*values))
            fetchAndActivate()
        }
    }

    /** Runs the main looper until [done] (the SDK works on Main, IO and Default). */
    fun awaitUntil(what: String, done: () -> Boolean) {
        // awaitUntil maps a true check to Unit and a false one to null, which reuses awaitValue's
        // loop.
        awaitValue(what) { Unit.takeIf { done() } }
    }

    /** Runs the main looper until [block] gives a value. */
    fun <T> awaitValue(what: String = "value", block: () -> T?): T {
        // 3000 rounds, each an idle plus a 20 ms sleep, give roughly the 60 s named in the failure
        // message; the first non-null result returns at once.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what after 60 s")
    }
}

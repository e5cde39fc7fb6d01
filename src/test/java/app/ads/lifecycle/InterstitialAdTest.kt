package app.ads.lifecycle

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdTestConfig
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads6.AdLoadCallback
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdListener
import com.dortalor.sdk.ik_sdk.config2.InterDataLoader
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The interstitial as the app's helpers drive it: loaded and shown through a LifecycleAdManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdTest {
    private val screen = "conversationscr_click_back"
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun configureInterstitials() {
        AdTestConfig.fetch(
            "sdk_data_inter" to """{"adapters":[{"adNetwork":"admob","label":"$screen","adPriority":1,"showPriority":1,
                "adData":[{"adUnitId":"test-interstitial","adPriority":1,"cacheSize":1}]}]}""",
        )
        runBlocking { InterDataLoader().load() }
        AdController.lastDismissTime = 0L
    }

    @After
    fun fillAgain() {
        System.clearProperty("stubs.ads.noFill")
    }

    /** showInterstitialAd's load, then showLoadingInterstitialAd's show, each with its own manager. */
    private fun loadAndShow(activity: AppCompatActivity) {
        val loader = LifecycleAdManager(activity.lifecycle)
        val key = UUID.randomUUID().toString()
        loader.adCache[key] = object : AdLoadListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdLoadFail(error: IKAdError) { events += "load failed ${error.code}" }
        }
        AdController.loadAd(screen, AdLoadCallback(loader, key))
        AdTestConfig.awaitUntil("load") { events.isNotEmpty() }

        val shower = LifecycleAdManager(activity.lifecycle)
        val uuid = UUID.randomUUID().toString()
        shower.pendingAds[uuid] = object : AdsListener {
            override fun onAdsShowed() { events += "showed" }
            override fun onAdsDismiss() { events += "dismissed" }
            override fun onAdsShowTimeout() { events += "timeout" }
            override fun onAdsShowFail(error: IKAdError) { events += "show failed ${error.code}" }
        }
        AdController.showAd(activity, screen, InterstitialAdListener(shower, activity, uuid, screen), true, null)
        AdTestConfig.awaitUntil("show") { events.size > 1 }
    }

    @Test
    fun loadedInterstitialReportsShownThenDismissed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        loadAndShow(activity)
        ShadowDialog.getLatestDialog().dismiss()
        AdTestConfig.awaitUntil("dismiss") { "dismissed" in events }

        assertEquals(listOf("loaded", "showed", "dismissed"), events)
    }

    @Test
    fun withNoFillTheLoadAndTheShowFail() {
        System.setProperty("stubs.ads.noFill", "true")
        loadAndShow(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

        val noAd = IKSdkErrorCode.NO_AD_FROM_SERVER.code
        assertEquals(listOf("load failed $noAd", "show failed $noAd"), events)
    }
}

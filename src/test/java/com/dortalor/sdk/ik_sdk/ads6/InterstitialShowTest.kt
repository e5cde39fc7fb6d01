/*
 * Exercises the SDK's interstitial paths end to end: AdController loading and showing a dialog,
 * the app's lifecycle-bound holder, and the SDK's own interstitial and app-open activities. Every
 * callback appends a string to one events list. awaitValue drives the main looper until a
 * condition holds, so each test can assert the exact order of events. setUp loads a single-unit
 * configuration and resets AdController's static state, which outlives each test within the
 * process.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.AdTestConfig
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.activity.IkmOpenAdActivity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.interad.InterAdLauncher
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import com.dortalor.sdk.ik_sdk.config2.InterDataLoader
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.google.android.gms.ads.internal.TestAds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import translate.all.language.translator.cameratranslator.R

/** An interstitial goes through the SDK's show path to the app's AdsListener (GMA stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialShowTest {

    /**
     * Shared by appListener and screenCallback; JUnit builds a new instance per test method, so
     * each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    private val appListener = object : AdsListener {
        override fun onAdsShowed() {
            events += "showed"
        }

        override fun onAdsDismiss() {
            events += "dismissed"
        }

        override fun onAdsShowFail(error: IKAdError) {
            events += "failed ${error.code}"
        }

        override fun onAdsShowTimeout() {
            events += "timeout"
        }
    }

    /**
     * Idles the main looper so posted callbacks run, then polls block. 3000 rounds with a 20 ms
     * sleep give the 60 s named in the error, which also lists the events seen so far.
     */
    private fun <T> awaitValue(block: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value after 60 s (events: $events)")
    }

    @Before
    fun setUp() {
        // The interstitial configuration: one AdMob unit loaded for the first screen ("start").
        AdTestConfig.fetch(
            "sdk_data_inter" to """{"label":"inter","adapters":[{"adNetwork":"admob","label":"start","enable":true,
                |"adPriority":1,"showPriority":1,"adData":[{"adUnitId":"ca-app-pub-test/inter","adPriority":1,"cacheSize":1,"timeOut":5000}]}]}""".trimMargin()
        )
        runBlocking { InterDataLoader().load() }
        // Static values, so they are reset here to start each test from the same state however
        // earlier tests left them.
        AdController.sdkBaseDto = null
        AdController.lastDismissTime = 0L
        // No interstitial that an app started in an earlier test preloaded (the shipped configuration).
        AdController.adMobLoader.value.ads.clear()
    }

    @After
    fun tearDown() {
        // The no-fill flag is a JVM-wide system property, so it is cleared after every test, even
        // one that failed midway.
        System.clearProperty(TestAds.NO_FILL_PROPERTY)
    }

    /**
     * Returns "loaded" or "failed <code>", whichever the load listener reports first for the start
     * screen.
     */
    private fun load(): String {
        var result: String? = null
        AdController.loadAd("start", object : AdLoadListener {
            override fun onAdLoaded() {
                result = "loaded"
            }

            override fun onAdLoadFail(error: IKAdError) {
                result = "failed ${error.code}"
            }
        })
        return awaitValue { result }
    }

    @Test
    fun shownInterstitialReportsShowedThenDismissed() {
        assertEquals("loaded", load())
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        AdController.showAd(activity, "start", appListener)

        // Waits for the interstitial dialog to be showing and for the showed event before
        // dismissing; the dismissal must then produce the dismissed event.
        val dialog = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        awaitValue { events.takeIf { "showed" in it } }
        dialog.dismiss()
        awaitValue { events.takeIf { "dismissed" in it } }
        // Exactly these two entries in this order: any duplicate show or dismiss report would fail
        // here.
        assertEquals(listOf("showed", "dismissed"), events)
    }

    @Test
    fun noFillReportsTheFailure() {
        // With no fill, the load is expected to fail with NO_AD_FROM_SERVER. The later show should
        // report that same code once to the app listener, with no showed event.
        System.setProperty(TestAds.NO_FILL_PROPERTY, "true")
        assertEquals("failed ${com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.NO_AD_FROM_SERVER.code}", load())
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        AdController.showAd(activity, "start", appListener)

        awaitValue { events.firstOrNull() }
        assertEquals(listOf("failed ${com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.NO_AD_FROM_SERVER.code}"), events)
    }

    @Test
    fun appHolderLoadsAndShowsTheInterstitial() {
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // Same flow as the first test, but through the app's holder, which is bound to the
        // activity's lifecycle.
        val holder = app.ads.lifecycle.LifecycleAdManager(activity.lifecycle)
        var loaded: String? = null
        holder.loadAd("start", object : AdLoadListener {
            override fun onAdLoaded() {
                loaded = "loaded"
            }

            override fun onAdLoadFail(error: IKAdError) {
                loaded = "failed ${error.code}"
            }
        })
        assertEquals("loaded", awaitValue { loaded })

        holder.showAd(activity, "start", appListener)

        val dialog = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        awaitValue { events.takeIf { "showed" in it } }
        dialog.dismiss()
        awaitValue { events.takeIf { "dismissed" in it } }
        assertEquals(listOf("showed", "dismissed"), events)
    }

    /** An SDK screen's caller: it hears the screen shown and closed. */
    private val screenCallback = object : InterstitialCallback {
        override fun onRetry(index: Int) {
            events += "showed"
        }

        override fun onAdDismiss() {
            events += "dismissed"
        }

        override fun onAdShowFail(error: IKAdError) {
            events += "failed ${error.code}"
        }
    }

    // Fault: the close button set isDismissed, so onDestroy returned early and the caller never heard the close.
    @Test
    fun closingTheNativeInterstitialScreenReportsTheDismissOnce() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InterAdLauncher.show(host, screenCallback, "start")
        // The launcher's started intent is replayed into a real IkmInterAdActivity, so the screen
        // receives whatever the launcher put in it.
        val screen = Robolectric.buildActivity(IkmInterAdActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        assertEquals(listOf("showed"), events)

        screen.get().findViewById<View>(R.id.interAd_closeContainer).performClick()
        // Finishing the lifecycle and idling the looper lets any posted dismiss report run before
        // the events are checked.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("showed", "dismissed"), events)
    }

    // Fault: a rotation destroyed the app-open screen, reported it closed and cleared the callback,
    // so the real close later was never reported.
    @Test
    fun rotatingTheAppOpenScreenReportsTheDismissOnlyAtTheRealClose() {
        IkmOpenAdActivity.adCallback = screenCallback
        val screen = Robolectric.buildActivity(IkmOpenAdActivity::class.java).setup()

        // recreate destroys and rebuilds the activity as a rotation would. Afterwards only a
        // second showed may appear, and the same callback must still be set.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("showed", "showed"), events)
        assertSame(screenCallback, IkmOpenAdActivity.adCallback)

        screen.get().findViewById<View>(R.id.custom_close_container).performClick()
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // The real close reports dismissed once, on the callback that survived the rotation.
        assertEquals(listOf("showed", "showed", "dismissed"), events)
    }
}

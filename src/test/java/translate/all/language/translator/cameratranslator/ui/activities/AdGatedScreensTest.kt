/*
 * Drives the real screens under Robolectric with the configuration the app ships, and checks that
 * each screen moves on only after its full-screen ad is closed, or at once for a premium user or
 * when no ad fills. Setup puts the app online, moves the clock past the click guard, and loads the
 * configuration under a condition on the interstitial settings. Teardown clears the no-fill
 * property, the purchase cache and Koin, which would otherwise carry into later tests. Ad state in
 * AdController and AdListenerRegistry is shared between tests, so some tests wait for it or clear
 * it first.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.RemoteConfigRepository
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.billing.IapPackageManager
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.google.android.gms.ads.internal.TestAds
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

/** Screens behind a full-screen ad, with the ad configuration the app ships (ad stand-ins of stubs/). */
@RunWith(AppTestRunner::class)
class AdGatedScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        ScreenTestSupport.online()
        // The screens drop clicks within a second of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // The condition is true only once the interstitial settings list an adapter labelled
        // "favorite_translate", the one the favourites click in these tests goes through.
        ScreenTestSupport.shippedConfig { AdDataRepository.getInter()?.adapters?.any { it.label == "favorite_translate" } == true }
    }

    @After
    fun stop() {
        // The no-fill switch is a JVM system property, so it would outlive the test that set it
        // unless it is cleared here.
        System.clearProperty(TestAds.NO_FILL_PROPERTY)
        // Without this, the owned product merged by the premium test would make every later test a
        // premium user.
        runBlocking { IapPackageManager.clearPurchaseCache() }
        stopKoin()
    }

    /**
     * Polls until value gives a non-null result and returns it. Each round moves the main looper
     * on 50 ms but takes only about 10 ms of real time, so the looper's clock runs well ahead of
     * the 60 s real deadline. For example, the 1.5 s loading dialog is passed after about 30
     * rounds.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // The loading dialog before an interstitial stays 1.5 s (on the main looper's clock).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A null result keeps polling, so value must give null until the awaited state has
            // been reached.
            value()?.let { return it }
            Thread.sleep(10)
        }
        // Reached only after the real-time deadline passes with every round null.
        throw AssertionError("no $what")
    }

    /**
     * Each nextStartedActivity call takes an intent off the queue, so intents for other screens
     * are dropped on the way. The sequence ends at the first null, giving null when the queue is
     * empty.
     */
    private fun opened(main: MainActivity, screen: Class<*>): Intent? =
        generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }

    @Test
    fun theSplashShowsItsAdAndGoesOnOnceItIsClosed() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val close = waitFor("splash ad") { ScreenTestSupport.testAdClose() }
        // peek leaves the intent queued, so the later nextStartedActivity call can still see it.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        close.performClick()
        assertNotNull(waitFor("next screen") { shadowOf(splash).nextStartedActivity }.component)
    }

    @Test
    fun aPremiumUserLeavesTheSplashWithNoAd() {
        // The store's answer, as the SDK records an owned product; the configuration then saves a
        // premium user's first ad as an interstitial, which the SDK's next start reads.
        runBlocking { IapPackageManager.mergeIapPackages(listOf(SdkIapPackageDto("sub_weekly_2_99", "subscription"))) }
        // The premium state is recorded first, so this configuration is read as a premium user's.
        ScreenTestSupport.shippedConfig { RemoteConfigRepository.getFirstAdType() == "inter" }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertNotNull(waitFor("next screen") { shadowOf(splash).nextStartedActivity }.component)
        // No ad close view was ever shown, even though the splash has already moved on.
        assertNull(ScreenTestSupport.testAdClose())
    }

    @Test
    fun comingBackToHomeShowsTheResumeAd() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The activity is paused and stopped but not destroyed, so restart and resume below bring
        // the same home screen back.
        home.pause().stop()
        // The process counts as left 700 ms after its last screen pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Leaving the app alone shows no ad. The resume ad appears only on coming back.
        assertNull(ScreenTestSupport.testAdClose())
        home.restart().resume()

        waitFor("resume ad") { ScreenTestSupport.testAdClose() }.performClick()
        // Closed, so the next full-screen ad may show.
        waitFor("resume ad closed") { Unit.takeIf { !AdListenerRegistry.isShowing() } }
    }

    @Test
    fun homeShowsItsBannerAndFavouritesOpenAfterTheInterstitialIsClosed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the banner view reports a loaded ad before the drawer click, so the banner
        // check does not depend on the click.
        waitFor("home banner") { main.binding!!.bannerAdView.takeIf { it.getIsAdLoaded() } }
        main.binding!!.tvDrawerFavorites.performClick()

        val close = waitFor("interstitial") { ScreenTestSupport.testAdClose() }
        // opened drains the queue, so a null here means favourites was not started while the
        // interstitial was up.
        assertNull(opened(main, FavTranslationActivity::class.java))
        close.performClick()
        val favourites = waitFor("favourites") { opened(main, FavTranslationActivity::class.java) }
        assertNotNull(Robolectric.buildActivity(FavTranslationActivity::class.java, favourites).setup().get())
    }

    @Test
    fun leavingHistoryShowsTheLoadingDialogAndThenTheInterstitial() {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // No interstitial shows within 500 ms of the last one's close (an earlier test's).
        while (System.currentTimeMillis() - AdController.lastDismissTime < 600) Thread.sleep(50)
        history.binding.favoriteIcon.performClick()

        // The loading dialog is told apart from other dialogs by its layout: the first child of
        // its content is a group whose first child is a ProgressBar.
        waitFor("loading dialog") {
            ShadowDialog.getShownDialogs().firstOrNull { dialog ->
                dialog.isShowing && (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ViewGroup)?.getChildAt(0) is ProgressBar
            }
        }
        waitFor("interstitial") { ScreenTestSupport.testAdClose() }.performClick()
        // History finishes only after the interstitial is closed.
        waitFor("history closed") { Unit.takeIf { history.isFinishing } }
    }

    @Test
    fun withNoAdFavouritesOpenStraightAway() {
        // With no fill, a newly loaded ad never arrives. Together with the cleared cache below,
        // this leaves no ad to show.
        System.setProperty(TestAds.NO_FILL_PROPERTY, "true")
        // A new user: no interstitial of an earlier test is ready.
        AdController.adMobLoader.value.ads.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding!!.tvDrawerFavorites.performClick()

        waitFor("favourites") { opened(main, FavTranslationActivity::class.java) }
        // Favourites opened and no ad close view exists, so no ad was shown on the way.
        assertNull(ScreenTestSupport.testAdClose())
    }

    @Test
    fun anOcrLanguageDownloadsAfterItsRewardedAd() {
        // Two identical responses are queued and the server is started before its URL is read.
        val server = MockWebServer().apply { repeat(2) { enqueue(MockResponse().setBody("ara model")) }; start() }
        // The model base URL points at the server root, so the model request path below is the
        // app's own path under it.
        System.setProperty("tessdata.baseUrl", server.url("/").toString())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        camera.showLanguageSelector("Translate from OCR")
        val sheet = waitFor("language sheet") {
            camera.supportFragmentManager.fragments.filterIsInstance<LanguageSelectionSheetForOCR>().firstOrNull()
        }
        val list: RecyclerView = sheet.binding.recycleAllLanguages
        val arabic = waitFor("Arabic row") {
            // A RecyclerView creates and binds its rows only during layout. A tall 1080 by 8000
            // pass lays out many rows at once, so the Arabic row can be found without scrolling.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<app.adapters.DownloadItemHolder>()
                .firstOrNull { (it.binding.launcher as TextView).text.startsWith("Arabic") }
        }
        (arabic.binding.secondary as View).performClick()

        val watchAd = waitFor("remove-ads dialog") {
            ShadowDialog.getLatestDialog()?.findViewById<View>(translate.all.language.translator.cameratranslator.R.id.watchAdsButton)
        }
        ScreenTestSupport.tap(watchAd)
        waitFor("rewarded ad") { ScreenTestSupport.testAdClose() }.performClick()

        // takeRequest returns null after 10 ms when no request has arrived, which keeps waitFor
        // idling the looper.
        val request = waitFor("model download") { server.takeRequest(10, TimeUnit.MILLISECONDS) }
        assertEquals("/tessdata_best/raw/4.0.0/ara.traineddata", request.path)
        // The download has ended (it asks twice) and the sheet has stored the model before the server goes.
        waitFor("stored model") { Unit.takeIf { d_2.j(camera).getBoolean("ara") } }
        // The server is shut down only after the model is stored, so the second request of the
        // download still gets its queued answer.
        server.shutdown()
    }
}

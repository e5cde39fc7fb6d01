/*
 * Runs the splash screen from the launcher, a shortcut and reminder notifications, and checks
 * which screens it starts each time. launch does the work. It clears earlier started screens,
 * builds the splash, denies its permission request and closes its test ad while stepping the
 * looper's clock. It then records how long the splash took to finish and keeps the clock running
 * so that a late second routing would show. Finally it returns the started screens in start order.
 * Every launch shares the app's stored preferences, so each step of the test depends on the
 * launches before it.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.NotificationManager
import android.content.Intent
import app.config.CropFileUtils
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.os.Looper
import android.os.SystemClock
import com.bumptech.glide.d_2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.notifications.RandomAlarm
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SplashRoutingTest {
    @After
    fun stop() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Starts the splash as the launcher (or a shortcut) does, denies the notification permission
     * for good when asked, and runs it until it has handed on; gives the screens it started and
     * how long (on the splash's clock) that took.
     */
    private fun launch(intent: Intent = Intent(app, SplashActivity::class.java)): Pair<List<Intent>, Long> {
        // Started screens are told app-wide, newest first: those of earlier screens are dropped.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        val splash = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // Time is read from the looper's clock, which only idleFor moves here. took therefore
        // counts simulated time in 100 ms steps, not real time.
        val start = SystemClock.uptimeMillis()
        var asked = false
        // The 30 s cap stops a splash that never finishes from looping for ever.
        while (!splash.isFinishing && SystemClock.uptimeMillis() - start < 30_000) {
            // The request is answered once, with every permission denied. Later passes still see
            // the same last request but skip it because asked is set.
            shadowOf(splash).lastRequestedPermission?.takeIf { !asked }?.let {
                asked = true
                splash.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                    IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            }
            // The splash's test ad is closed as a user does.
            ScreenTestSupport.testAdClose()?.performClick()
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val took = SystemClock.uptimeMillis() - start
        // A second routing would come within the ad's wait.
        repeat(20) { looper.idleFor(Duration.ofMillis(500)); Thread.sleep(10) }
        // The permission request is started too; the screens are those with a component.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.filter { it.component != null }.toList().reversed()
        // The splash is taken through pause, stop and destroy, as leaving it would.
        controller.pause().stop().destroy()
        return started to took
    }

    /**
     * Every intent must name a component, which launch's filter ensures.
     */
    private fun List<Intent>.names() = map { it.component!!.className }

    @Test
    fun launchesFollowTheBundledFlowThenGoHomeAndTheCameraShortcutAndRemindersOpenTheirTargets() {
        ScreenTestSupport.online()
        val prefs = d_2.j(app)

        // First launch: the fetched config (flow 3, IAP_Screen_UI 0) routes before the 15 s wait ends, once.
        val (first, took) = launch()
        // The message carries the measured time, so a slow route shows by how much.
        assertTrue("routed after $took ms", took < 15_000)
        assertEquals(listOf(PremiumActivity::class.java.name), first.names())
        assertEquals("language_onboarding_main", first[0].getStringExtra("nextStepAfterPremium"))
        // One session has been counted after the first launch.
        assertEquals(1, prefs.getInt("SESSION_COUNT_AD"))
        // An English device gets English as the app language and phrase source.
        assertEquals("English (United States)", prefs.getString("app-language"))
        assertEquals("en-US", prefs.getString("phrase_source_lang_code"))

        // Closing the offer leads to the language chooser; English is chosen.
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, first[0]).setup().get()
        premium.mBinding.ivClose.performClick()
        // The chooser is built from the intent that the premium screen's close started.
        val chooser = Robolectric.buildActivity(ChooseAppLanguageActivity::class.java, shadowOf(premium).nextStartedActivity).setup().get()
        ScreenTestSupport.chooseAppLanguage(chooser, "en-US")

        // Launches 2 to 4 offer premium on the way home; from the 5th, home alone.
        repeat(3) {
            val (started, _) = launch()
            assertEquals(listOf(PremiumActivity::class.java.name), started.names())
            assertEquals("direct_main", started[0].getStringExtra("nextStepAfterPremium"))
        }
        // This is the fifth launch, and it starts home alone.
        assertEquals(listOf(MainActivity::class.java.name), launch().first.names())

        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "shortcut_camera" }
        // The shortcut's intent starts home, which then starts the camera, in that order.
        assertEquals(listOf(MainActivity::class.java.name, CameraActivity::class.java.name), launch(shortcut.intent!!).first.names())

        // A tapped reminder leads home, which opens its target: the camera, the dictionary tab.
        fun reminder(code: Int): MainActivity {
            // The receiver is called directly with the request code. It must leave exactly one
            // notification for single() to pass.
            RandomAlarm().onReceive(app, Intent().putExtra("requestCode", code))
            val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
            // The tapped intent goes through the splash, and the one screen it starts is built as
            // home.
            val home = Robolectric.buildActivity(MainActivity::class.java, launch(tap).first.single()).setup().get()
            // Home is run frame by frame until CropFileUtils.lastTag reads null, or until the 60 s
            // cap.
            ScreenTestSupport.frames { CropFileUtils.lastTag == null }
            return home
        }
        assertEquals(CameraActivity::class.java.name, shadowOf(reminder(15)).nextStartedActivity.component!!.className)
        // Reminder 16 moves home's pager to item 3 instead of starting a screen.
        assertEquals(3, reminder(16).binding!!.pagerView.currentItem)
    }
}

/*
 * Sets up and drives the app under Robolectric for the screen tests. start reads the local server,
 * starts Koin with the app's dependencies and an online network, then moves the clock past the
 * screens' click guard. waitFor and frames push the main looper along, either until a condition
 * holds or frame by frame. Results from other threads reach the screens only when the looper is
 * idled, so the tests lean on these two. The rest act on screens as a user would: choosing a
 * language, tapping by touch and finding a test ad's close button.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LocalServer
import callbacks.AppDependencySetup
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** What the screen tests share: the local server, Koin as the app starts it, an online device. */
object ScreenTestSupport {
    fun start() {
        // Reading the property does nothing but make LocalServer's object initialise, and here
        // that happens before Koin starts.
        LocalServer.server
        val app = RuntimeEnvironment.getApplication()
        startKoin(AppDependencySetup(app, 6))
        online()
        // The screens drop clicks within a second of the clock's start, as they do of each other.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    fun online() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network is given the internet capability, which is what a check of its
        // NetworkCapabilities reads as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Runs the main looper until [done] holds (work on other threads posts back to it). */
    fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, not the looper's clock. A condition that never holds
        // costs 60 s and then returns quietly, and the caller's next assertion reports it.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives other threads time to finish and post their results back.
            Thread.sleep(10)
        }
        // One last idle runs whatever was posted by the work that made done true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper's frames (layout included) until [done] holds. */
    fun frames(done: () -> Boolean = { true }) {
        // Each pass moves the looper's clock 100 ms, so posted delays and frame callbacks come
        // due. With the default condition, the do-while makes exactly one pass.
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < end)
    }

    /**
     * The SDK's start with the shipped configuration, as in a new process (the SDK's objects keep
     * an earlier test's configuration in this JVM), until [loaded] finds in it what the test needs.
     */
    fun shippedConfig(loaded: suspend () -> Boolean) {
        // Loading runs on the manager's own coroutine scope, so this returns at once and the
        // polling below waits for it.
        RemoteConfigManager.scope.launch { RemoteConfigManager.load(RuntimeEnvironment.getApplication()) }
        waitFor { runBlocking { loaded() } }
        // If 60 s pass first, check throws IllegalStateException with this message.
        check(runBlocking { loaded() }) { "the shipped configuration did not load" }
    }

    /** Picks the language with [code] in the app-language chooser and confirms it, as a user does. */
    fun chooseAppLanguage(chooser: ChooseAppLanguageActivity, code: String) {
        val list = chooser.mBinding.rvAppLanguages
        // Unspecified measure specs and a 1080×5000 layout make the list create and bind holders
        // without a window.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val position = chooser.languages.indexOfFirst { it.languageCode == code }
        list.scrollToPosition(position)
        // The code must be in languages. Otherwise indexOfFirst gives -1, no holder is found and
        // !! throws.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        chooser.mBinding.viewSelectLanguageClick.performClick()
    }

    /** Taps [view] by touch at the centre of where it is laid out, as a finger does: a 0×0 or covered control misses. */
    fun tap(view: View) {
        // The window is drawn frame by frame as on a device (a pager's scroll to its page moves on as it is drawn).
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The root must already have a size, since a bitmap with a width or height of 0 can't
            // be created.
            view.rootView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        }
        val at = IntArray(2).also(view::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // For example, a view at (100, 200) in the window, 40×20 in size, is touched at (120,
            // 210). The events go through the root, so a view drawn over that point gets them
            // first.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // The view posts its click on release, so the click runs in this idle.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The close button of the test ad on screen, if one shows. */
    fun testAdClose(): Button? = ShadowDialog.getShownDialogs().filter(Dialog::isShowing).firstNotNullOfOrNull { dialog ->
        val content = dialog.window?.decorView?.let { all(it) }.orEmpty()
        // Only a dialog containing a TextView reading "Test Ad" counts, and its first Button
        // labelled "Close" is returned. Otherwise the next showing dialog is tried.
        if (content.any { it is TextView && it.text == "Test Ad" }) content.filterIsInstance<Button>().firstOrNull { it.text == "Close" } else null
    }

    /**
     * Depth-first, each view before its children, so a dialog's whole tree is searched.
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { all(group.getChildAt(it)) }
    } ?: emptyList())
}

/** Every row of the list, laid out at once. */
fun RecyclerView.laidOutRows(): List<View> {
    // Holders exist only for rows that fit in 5000 pixels, and mapNotNull drops the rest. List
    // indexes therefore match adapter positions only when every row fits.
    measure(0, 0)
    layout(0, 0, 1000, 5000)
    return (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
}

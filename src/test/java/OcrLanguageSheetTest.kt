/*
 * A Robolectric test of the OCR language sheet. The sheet is shown over a bare activity on a
 * network that reports internet access. The test checks the language list, then downloads and
 * deletes the Arabic model through its row's download icon. A MockWebServer named by the
 * tessdata.baseUrl property answers the download. The preferences reached through d_2.j hold the
 * purchase flag and the per-model "ara" flag that the waits poll. downloadIcon finds a row as it
 * is laid out on screen, so each click goes through the view a user would tap.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.app.Application
import android.net.ConnectivityManager
import android.graphics.Rect
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.bumptech.glide.d_2
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OcrLanguageSheetTest {
    @Test
    fun sheetListsTheAssetLanguagesAndDownloadsAModelIntoTessdata() {
        val server = MockWebServer().apply { repeat(2) { enqueue(MockResponse().setBody("ara model")) }; start() }
        System.setProperty("tessdata.baseUrl", server.url("/").toString())
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so a connectivity check made during
        // the test finds the device online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity))
        // The title is the same key under which an OCR language pick is stored.
        val sheet = LanguageSelectionSheetForOCR().apply { arguments = bundleOf("title" to "Translate from OCR") }
        sheet.show(activity.supportFragmentManager, "ocr")
        shadowOf(Looper.getMainLooper()).idle()

        // The list is shown once its rows are bound (the next frames), in place of the loading views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            listOf(sheet.binding.scrollViewOCR, sheet.binding.viewLoading, sheet.binding.shimmerLayout).map { it.visibility })
        // Source tab: every language of languages.json but the target (es).
        assertEquals(12, sheet.listLanguages.size)
        assertEquals(11, sheet.binding.recycleAllLanguages.adapter!!.itemCount)

        // A subscriber (no reward ad before a download) taps Arabic's download icon.
        d_2.j(activity).setBoolean("IS_PURCHASED", true)
        downloadIcon(sheet, "Arabic").performClick()
        val model = File(sheet.tessDataDir, "ara.traineddata")
        // Waits on the "ara" flag. The asserts below show it is set only once the model file holds
        // the downloaded bytes.
        ScreenTestSupport.waitFor { d_2.j(activity).getBoolean("ara") }
        assertEquals("/tessdata_best/raw/4.0.0/ara.traineddata", server.takeRequest().path)
        // The model is stored in best/tessdata under the sheet's tessDataDir, named by the
        // three-letter code.
        assertTrue(model.path.endsWith("best/tessdata/ara.traineddata"))
        assertEquals("ara model", model.readText())
        assertTrue(d_2.j(activity).getBoolean("ara"))

        // Picked again, the stored model is deleted (and the sheet, told on the main thread, marks it so).
        downloadIcon(sheet, "Arabic").performClick()
        // The wait covers both the file and the flag, so the deletion must clear both before the
        // test goes on.
        ScreenTestSupport.waitFor { !model.exists() && !d_2.j(activity).getBoolean("ara") }
        assertFalse(model.exists())
        server.shutdown()
    }

    /** The download icon of [name]'s row as the sheet lays it out, scrolled into sight as a user does. */
    private fun downloadIcon(sheet: LanguageSelectionSheetForOCR, name: String): View {
        val list = sheet.binding.recycleAllLanguages
        // Only rows the RecyclerView has laid out are its children. single fails unless exactly
        // one of them shows the name.
        val row = (0 until list.childCount).map(list::getChildAt).single { it.findViewById<TextView>(R.id.tv_language)?.text == name }
        // With immediate set to true, the parents scroll at once. The idle then lets layout settle
        // before the row is checked as visible.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row.getGlobalVisibleRect(Rect()))
        return row.findViewById(R.id.imgDownload)
    }
}

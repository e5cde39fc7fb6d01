/*
 * Robolectric tests of the page-selection screen. The screen opens a picked document, writes its
 * pages as numbered JPEGs, lists them, and sends a chosen page's recognized text on to
 * translation. openWordDocument builds the screen, puts in a MainControl before setup so the
 * screen's open and page calls reach it, and waits for the adapter. The two Word tests use it. The
 * PDF test instead lets the screen reach its first native PDF call, and catches the failure with a
 * temporary uncaught-exception handler.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import app.dialog.DocumentUtils
import app.ui.callbacks.SelectPagesHandler
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.text.Text
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import translate.all.language.translator.cameratranslator.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectPagesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aDocumentsPagesAreExportedListedAndTheChosenPagesTextGoesToTranslation() {
        // Even a transparent page gives non-empty JPEG files, as the next asserts require.
        val screen = openWordDocument("notes.docx", Color.TRANSPARENT)

        assertEquals(listOf("1.jpg", "2.jpg"), DocumentUtils.cache.map { File(it).name })
        assertTrue(DocumentUtils.cache.all { File(it).length() > 0 })
        assertEquals(2, screen.binding!!.scrollList.adapter!!.itemCount)
        assertEquals("notes.docx", screen.binding!!.emptyView.text.toString())

        // The page's recognized text opens the translate screen, pasted.
        SelectPagesHandler(screen, 0)(Text("Bonjour", emptyList<Text.TextBlock>()))
        // SelectPagesHandler for page 0 gets the Text directly. The translation screen it starts
        // receives that text along with the Paste flag.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TranslationDetailActivity::class.java.name, next.component!!.className)
        assertEquals("Bonjour", next.getStringExtra("text"))
        assertTrue(next.getBooleanExtra("Paste", false))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSecondDocumentsPageShowsItsOwnPicture() {
        // The colour at the centre of the first page's picture on screen, each channel rounded to 0 or 255 (JPEG shifts it a little).
        fun pageColour(screen: SelectPagesToTranslateActivity): Int {
            var shown = 0
            ScreenTestSupport.frames {
                val page = screen.binding!!.scrollList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ImageView)
                // A value of 0 means no picture has been drawn yet, so the frames loop runs until
                // the first page's bitmap is bound and non-zero at its centre.
                shown = (page?.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } ?: 0
                shown != 0
            }
            // Integer division sorts each channel into a half. For example, 250 / 128 is 1, which
            // gives 255, and 5 / 128 is 0, which gives 0. A slightly shifted red therefore reads
            // back as exactly Color.RED.
            return Color.rgb(Color.red(shown) / 128 * 255, Color.green(shown) / 128 * 255, Color.blue(shown) / 128 * 255)
        }
        // Each call opens a new screen. The blue check after it shows that the second document's
        // picture replaces the first, even though the files share names.
        assertEquals(Color.RED, pageColour(openWordDocument("notes.docx", Color.RED)))
        // The second document's pages are written under the same file names (1.jpg, 2.jpg).
        assertEquals(Color.BLUE, pageColour(openWordDocument("menu.docx", Color.BLUE)))
    }

    /** Opens a two-page Word document whose pages are of one [colour], up to its listed pages. */
    private fun openWordDocument(name: String, colour: Int): SelectPagesToTranslateActivity {
        MlKitContext.initializeIfNeeded(app)
        // The content is never parsed, since the openFile below ignores its path. Only the name
        // and the location matter.
        val document = File(app.cacheDir, name).apply { writeText("two pages") }
        val intent = Intent(app, SelectPagesToTranslateActivity::class.java)
            .putExtra("filePathh", document.path).putExtra("urii", Uri.fromFile(document).toString())
        val controller = Robolectric.buildActivity(SelectPagesToTranslateActivity::class.java, intent)
        // Calling get() before setup gives the instance before its lifecycle runs, so mainControl
        // is replaced before the screen opens the file.
        val screen = controller.get()
        // The Word engine is not part of the project; this one lays out two pages of one colour.
        screen.mainControl = object : SelectPagesToTranslateActivity.MainControl {
            override fun openFile(filePath: String?) {
                // The screen is told there are two pages and that loading is done. The asserts
                // show two listed pages, each drawn through getPageWord.
                screen.pageCount = "2"
                screen.pagesLoaded = true
                screen.imagesLoaded = true
            }

            override fun getPageWord(page: Int): Bitmap =
                Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }

            override fun getPagePPT(page: Int): Bitmap? = null
        }
        controller.setup()
        ScreenTestSupport.waitFor { screen.adapter != null }
        return screen
    }

    @Test
    fun aPickedPdfIsOpenedUpToPdfiumsNativeCall() {
        MlKitContext.initializeIfNeeded(app)
        // The file holds only a PDF header and end marker, which is enough to reach pdfium's open
        // call.
        val pdf = File(app.cacheDir, "notes.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        var thrown: Throwable? = null
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown = e }
        try {
            val intent = Intent(app, SelectPagesToTranslateActivity::class.java)
                .putExtra("filePathh", pdf.path).putExtra("urii", Uri.fromFile(pdf).toString())
            Robolectric.buildActivity(SelectPagesToTranslateActivity::class.java, intent).setup()
            ScreenTestSupport.waitFor { thrown != null }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        // pdfium's rendering is native (an Android library): this host stops at its first native call.
        assertTrue(thrown is UnsatisfiedLinkError)
        // The top stack frame names pdfium's native open, so the screen got as far as opening the
        // document.
        assertEquals("nativeOpenDocument", thrown!!.stackTrace[0].methodName)
    }
}

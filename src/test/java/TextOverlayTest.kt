/*
 * A Robolectric test of how the image translation screen places recognized text and draws the
 * translation. Koin is started with the app's dependency setup, and the test fills that graph's
 * TranslationViewModel repository with a photo and a recognition result before building the
 * screen. It then reads the line positions the screen computed, calls drawTextOverlay, and samples
 * the result bitmap.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import app.domain.TranslationViewModel
import app.network.LocalServer
import callbacks.AppDependencySetup
import com.google.mlkit.vision.text.Text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextOverlayTest {
    @After
    fun stop() = stopKoin()

    private fun element(text: String, box: Rect) =
        Text.Element(text, box, emptyList<Point>(), "en", null, 0f, 0.9f, emptyList<Text.Symbol>())

    @Test
    fun eachRecognizedLineIsPlacedAtItsBoxAndTheTranslationDrawnOverAVeiledPhoto() {
        // The screen's translation service is this sandbox's local server (see LocalServer).
        LocalServer.server
        val koin = startKoin(AppDependencySetup(RuntimeEnvironment.getApplication(), 6)).koin
        val workspace = koin.get<TranslationViewModel>().repository
        workspace.image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // One block of two lines: element heights 20 and 10 (line 1) and 30 (line 2).
        val line1 = Text.Line("Hello you", Rect(10, 20, 110, 40), emptyList<Point>(), "en", null,
            listOf(element("Hello", Rect(10, 20, 60, 40)), element("you", Rect(70, 25, 110, 35))), 0f, 0.8f)
        val line2 = Text.Line("World", Rect(10, 50, 90, 80), emptyList<Point>(), "en", null,
            listOf(element("World", Rect(10, 50, 90, 80))), 0f, 0.7f)
        workspace.result = Text("Hello you\nWorld", listOf(
            Text.TextBlock("Hello you\nWorld", Rect(10, 20, 110, 80), emptyList<Point>(), "en", null, listOf(line1, line2))))
        workspace.saved = false

        val screen = Robolectric.buildActivity(ImageTranslationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Lines keep their left edge, the middle of their height, their tallest word and block.
        val positions = screen.paragraphDataCoordinatesList
        assertEquals(listOf(10f to 30f, 10f to 65f), positions.map { it.x to it.y })
        assertEquals(listOf(20f, 30f), positions.map { it.textSize })
        assertEquals(listOf(0, 0), positions.map { it.blockIndex })
        // Each line is appended with its own newline, which gives the trailing one.
        assertEquals("Hello you\nWorld\n", screen.originalText.toString())

        screen.drawTextOverlay(arrayListOf(arrayListOf("Hola"), arrayListOf("Mundo")), positions)
        val result = screen.viewModel.resultBitmap!!
        assertEquals(200 to 100, result.width to result.height)
        // The whole photo is veiled (white under #CC000000) and the text is drawn in white.
        assertEquals(Color.rgb(0x33, 0x33, 0x33), result.getPixel(190, 5))
        val brightest = (10 until 110).maxOf { x -> (10 until 35).maxOf { y -> Color.red(result.getPixel(x, y)) } }
        // The veil alone gives red 0x33 here, so anything above 0x80 around the first line's box
        // must be drawn text.
        assertTrue(brightest > 0x80)
    }
}

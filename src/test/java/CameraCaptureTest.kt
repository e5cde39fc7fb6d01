/*
 * Robolectric tests that drive the camera flow from end to end. The path runs from the home
 * screen's camera button through the permission request and a shutter tap to the cropper, and then
 * to the image translation screen. Each next screen is built from the intent the previous one
 * started. A PNG drawn with AWT is named in a system property and reaches the cropper as its
 * frame, and queued MockResponse bodies answer the translation request and the model download.
 * shoot is the shared step that taps the shutter and hands back the cropper intent.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import app.binding.ViewBindingHolder
import app.network.LocalServer
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import com.bumptech.glide.d_2
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import app.ui.callbacks.CropperActionHandler
import com.google.mlkit.vision.text.Text
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import translate.all.language.translator.cameratranslator.AppTestRunner
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraCaptureTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stops the Koin context after each test so it does not carry over into the next one.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun aCapturedFrameGoesToTheCropperAndItsTextToTheTranslatedOverlay() {
        ScreenTestSupport.online()
        // The screens drop clicks within a second of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // A photo of printed text.
        val photo = File(app.cacheDir, "frame.png")
        // The image is 64 by 48 pixels, white, with black text near the top left. The cropper
        // asserts below check exactly this size, a white pixel at (60, 40), and dark pixels where
        // the text was drawn.
        val printed = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        printed.createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, 64, 48); color = java.awt.Color.BLACK; drawString("Hello", 4, 14) }
        ImageIO.write(printed, "png", photo)
        System.setProperty("stubs.camera.image", photo.path)

        // Home's camera button opens the camera, which asks for the permission; the user allows it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mainScreenFragment!!.binding.ivCamera.performClick()
        // Each frame closes an ad if one is showing, until a start from the home screen is
        // recorded.
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        // (Robolectric lists every start among those for a result too, where the capture's start is awaited.)
        val toCamera = shadowOf(main).nextStartedActivityForResult.intent
        val cameraScreen = Robolectric.buildActivity(CameraActivity::class.java, toCamera).setup()
        val camera = cameraScreen.get()
        // The camera screen asks for the permission itself, and Robolectric records that request
        // as a started activity carrying the request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(camera).nextStartedActivityForResult.intent.action)
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not deliver the result on its own, so the grant is handed to the screen
        // directly with request code 10.
        camera.onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val toCropper = shoot(camera)
        // With the permission granted, the "permission needed" card is not shown.
        assertEquals(View.GONE, (camera.mBinding.permissionDialogue as ViewBindingHolder).root.visibility)
        assertEquals(CropperActivity::class.java.name, toCropper.component!!.className)
        // The extra defaults to true here, so this passes only if the camera put false into it
        // itself.
        assertFalse(toCropper.getBooleanExtra("fromGallery", true))
        // Back from the cropper, the same screen takes another photo.
        cameraScreen.pause().stop().restart().resume()
        assertEquals(CropperActivity::class.java.name, shoot(camera).component!!.className)

        val cropper = Robolectric.buildActivity(CropperActivity::class.java, toCropper).setup().get()
        val frame = cropper.bitmap!!
        assertEquals(64 to 48, frame.width to frame.height)
        // Same bitmap object, not an equal copy: the cropper shows the very frame it holds.
        assertSame(frame, (cropper.mCropperBinding.pivotMatrix.drawable as BitmapDrawable).bitmap)
        assertEquals(Color.WHITE, frame.getPixel(60, 40))
        // The text was drawn at baseline 14, so some pixel with x from 0 to 39 and y from 2 to 15
        // must be dark, with red below 0x80.
        assertTrue((0 until 40).any { x -> (2 until 16).any { y -> Color.red(frame.getPixel(x, y)) < 0x80 } })

        // What the recognizer found goes on to the translation screen with the photo.
        val line = Text.Line("Hello", Rect(4, 4, 40, 14), emptyList<android.graphics.Point>(), "en", null, emptyList<Text.Element>(), 0f, 0.9f)
        val text = Text("Hello", listOf(Text.TextBlock("Hello", Rect(4, 4, 40, 14), emptyList<android.graphics.Point>(), "en", null, listOf(line))))
        // The handler gets the Text directly, for page index 2 as written. The asserts below show
        // that it stores the text and the frame in the view model's repository and starts the
        // translation screen.
        CropperActionHandler(cropper, 2)(text)
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(cropper).peekNextStartedActivityForResult() != null }
        val toTranslation = shadowOf(cropper).nextStartedActivityForResult.intent
        assertEquals(ImageTranslationActivity::class.java.name, toTranslation.component!!.className)
        assertSame(text, cropper.viewModel.repository.result)
        assertSame(frame, cropper.viewModel.repository.image)

        // The translation screen asks the service, draws the answer over the photo, copies, shares and compares.
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Hola","Hello",null,null,10]],null,"en"]"""))
        // The body is queued before the screen is built and answers its translation request. The
        // "Hola" in it is what copy and share must carry later.
        val screen = Robolectric.buildActivity(ImageTranslationActivity::class.java, toTranslation).setup().get()
        ScreenTestSupport.waitFor { screen.viewModel.resultBitmap != null }
        // The request is read back to check that the recognized line, once trimmed, was sent as
        // the q parameter.
        assertEquals("Hello", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q")!!.trim())
        val overlay = screen.viewModel.resultBitmap!!
        assertSame(overlay, (screen.mTranslationBinding.ivImage.drawable as BitmapDrawable).bitmap)
        screen.mTranslationBinding.copyText.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("Hola", clipboard.primaryClip!!.getItemAt(0).text.toString())
        screen.mTranslationBinding.shareText.performClick()
        val shared = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        assertEquals("Hola", shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        screen.mTranslationBinding.switchShowText.isChecked = true
        // Turning the switch on replaces the shown bitmap with a different object, checked by
        // identity against the overlay.
        assertTrue((screen.mTranslationBinding.ivImage.drawable as BitmapDrawable).bitmap !== overlay)

        // With the permission granted earlier, a camera screen opened anew takes two photos one after the other.
        val again = Robolectric.buildActivity(CameraActivity::class.java, toCamera).setup()
        // The permission was granted to the app earlier, so this new screen takes photos without
        // another grant.
        assertEquals(CropperActivity::class.java.name, shoot(again.get()).component!!.className)
        again.pause().stop().restart().resume()
        assertEquals(CropperActivity::class.java.name, shoot(again.get()).component!!.className)
    }

    @Test
    fun theCroppersOcrLanguageWithNoModelOnDiskIsDownloaded() {
        // Two identical bodies are queued, and only the first request is checked: it must ask for
        // the Arabic model.
        val server = MockWebServer().apply { repeat(2) { enqueue(MockResponse().setBody("ara model")) }; start() }
        System.setProperty("tessdata.baseUrl", server.url("/").toString())
        ScreenTestSupport.online()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // Arabic picked as the OCR source language (stored as the OCR language sheet stores a pick); its model is not on disk.
        d_2.j(app).saveString("Translate from OCR", "ar")
        val photo = File(app.cacheDir, "frame.png")
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo)
        System.setProperty("stubs.camera.image", photo.path)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mainScreenFragment!!.binding.ivCamera.performClick()
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        camera.onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val toCropper = shoot(camera)
        var thrown: Throwable? = null
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // The native failure is thrown outside the test's own call chain. This handler keeps it so
        // the test can wait for it. The finally block puts the previous handler back even if an
        // assert fails.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown = e }
        try {
            // The cropper fetches the missing model, then loads it (Tesseract is native: this host stops there).
            val cropper = Robolectric.buildActivity(CropperActivity::class.java, toCropper).setup().get()
            // By the time the failure arrives, the model file and its flag are already in place,
            // as the next asserts check.
            ScreenTestSupport.waitFor { thrown != null }
            assertEquals("/tessdata_best/raw/4.0.0/ara.traineddata", server.takeRequest(1, TimeUnit.SECONDS)?.path)
            assertEquals("ara model", File(cropper.tessDataDir, "ara.traineddata").readText())
            assertTrue(d_2.j(cropper).getBoolean("ara"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
            server.shutdown()
        }
        // Passing the thrown value's text as the message shows what was thrown if it is some other
        // error.
        assertTrue(thrown.toString(), thrown is UnsatisfiedLinkError)
    }

    /** Touches the shutter where it shows once the camera has started (clicks within a second of start are ignored). */
    private fun shoot(camera: CameraActivity): Intent {
        // Two idle seconds on the main looper take the shutter tap past the one-second guard and
        // let the camera finish starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Starts of the earlier screens are left behind (Robolectric keeps one list for all).
        while (shadowOf(camera).nextStartedActivityForResult != null) Unit
        ScreenTestSupport.tap(camera.mBinding.ivCaptureButton)
        ScreenTestSupport.waitFor { shadowOf(camera).peekNextStartedActivityForResult() != null }
        // Popping rather than peeking leaves the list empty for the next shot.
        return shadowOf(camera).nextStartedActivityForResult.intent
    }
}

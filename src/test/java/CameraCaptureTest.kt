package translate.all.language.translator.cameratranslator.ui.activities

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import app.ui.callbacks.CropperActionHandler
import callbacks.AppDependencySetup
import com.google.mlkit.vision.text.Text
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraCaptureTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun aCapturedFrameGoesToTheCropperAndItsTextToTheTranslationScreen() {
        startKoin(AppDependencySetup(app, 6))
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(app)
        val photo = File(app.cacheDir, "frame.jpg")
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        System.setProperty("stubs.camera.image", photo.path)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // The camera starts after the screen resumes; clicks within a second of start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        camera.mBinding.ivCaptureButton.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(camera).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val toCropper = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(CropperActivity::class.java.name, toCropper.component!!.className)
        assertFalse(toCropper.getBooleanExtra("fromGallery", true))

        val cropper = Robolectric.buildActivity(CropperActivity::class.java, toCropper).setup().get()
        val frame = cropper.bitmap!!
        assertEquals(64 to 48, frame.width to frame.height)

        // What the recognizer found goes on to the translation screen with the photo.
        val line = Text.Line("Hello", Rect(4, 4, 40, 14), emptyList<android.graphics.Point>(), "en", null, emptyList<Text.Element>(), 0f, 0.9f)
        val text = Text("Hello", listOf(Text.TextBlock("Hello", Rect(4, 4, 40, 14), emptyList<android.graphics.Point>(), "en", null, listOf(line))))
        CropperActionHandler(cropper, 2)(text)
        val toTranslation = shadowOf(cropper).nextStartedActivityForResult.intent
        assertEquals(ImageTranslationActivity::class.java.name, toTranslation.component!!.className)
        assertSame(text, cropper.viewModel.repository.result)
        assertSame(frame, cropper.viewModel.repository.image)
    }
}

/*
 * Handles a finished still capture: it stops the camera, turns the captured image bytes into an
 * upright bitmap, stores that bitmap on the view model's repository and opens the cropping screen.
 * The bytes must be copied out before the proxy is closed, because the buffer belongs to the
 * image.
 */
package app.ui.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import app.domain.TranslationViewModel
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class CameraCaptureCallback(
    val activity: CameraActivity
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        // Unbinding stops the preview and any further captures; if no provider is set, the safe
        // call skips this step.
        activity.cameraProvider?.unbindAll()
        activity.isCapturing = true
        activity.isProcessing = false
        val rotationDegrees = image.imageInfo.rotationDegrees
        // This reads only the first plane, which for a JPEG capture holds the whole compressed
        // file, so decodeByteArray can read it as is.
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        // Closing here is safe because the bytes are already copied, and it releases the image
        // back to the capture pipeline.
        image.close()
        val rawBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val matrix = Matrix().apply {
            postRotate(rotationDegrees.toFloat())
        }
        // A rotation of 90 or 270 swaps the sides, so a 4000x3000 decode becomes 3000x4000; with
        // rotation 0 the copy keeps the original size.
        val rotatedBitmap = Bitmap.createBitmap(
            rawBitmap, 0, 0,
            rawBitmap.width, rawBitmap.height, matrix, true
        )
        (activity.viewModelLazy.value as TranslationViewModel).repository.image = rotatedBitmap
        val intent = Intent(activity, CropperActivity::class.java).apply {
            putExtra("fromGallery", false)
            val mBinding = activity.mBinding
            val languageText = mBinding.titleView.text.toString()
            putExtra("lang", languageText)
        }
        activity.mActivityLauncher.launch(intent)
    }
}

package app.dialog

import android.graphics.Bitmap
import android.util.Log

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

import com.google.mlkit.vision.text.Text

// Kind 0 resumes the continuation with an OCR result, any other kind with a captured frame
class ResultCallbackLambda(
    private val continuation: CancellableContinuation<*>,
    private val kind: Int
) : (Any?) -> Unit {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // Kind 0 expects an ML Kit Text and any other kind a Bitmap. A result of the wrong type
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val segment = result as Text
                Log.d("ImageOcrExtractor", "ML Kit OCR success -> recognized text: '" + segment.text + "'")
                val cont = continuation as CancellableContinuation<Any?>
                // OCR results skip a cancelled continuation. The frame branch below resumes
                // without this check.
                if (!cont.isCancelled) {
                    cont.resumeWith(Result.success(segment))
                }
            }

            else -> {
                val bitmap = result as Bitmap
                Log.d("ScreenCaptureHelper", "getNextFrame() -> Received a frame: " + bitmap)
                (continuation as CancellableContinuation<Any?>).resume(bitmap, null)
            }
        }
    }
}

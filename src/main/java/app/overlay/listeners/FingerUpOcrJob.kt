package app.overlay.listeners

import android.util.Log
import com.google.mlkit.vision.text.Text
import ocr.CallbackDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Background coroutine that grabs the next screen frame, runs text recognition,
 * finds the block under the adjusted touch coordinates, and hands the result
 * to the main thread.
 */
class FingerUpOcrJob(
    private val service: TranslationWindowServiceKt,
    private val rawX: Float,
    private val rawY: Float,
    private val adjustedX: Float,
    private val adjustedY: Float
) {
    /**
     * Cancellation is checked between steps because IconTouchListener cancels the previous job
     * whenever a newer move starts one. A stale job then exits without posting anything.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        if (!coroutineScope.isActive) return

        // The pause is cancellable, so a job replaced during this wait ends here.
        delay(50)

        // Wait for the next screen frame on IO to avoid blocking Main
        val screenshot = withContext(Dispatchers.IO) {
            awaitScreenFrame(service)
        }

        Log.d(service.tag, "onFingerUp() - screenshot: $screenshot")
        Log.d(service.tag, "onFingerUp() - Raw touch coords: x=$rawX, y=$rawY")
        Log.d(service.tag, "onFingerUp() - Adjusted (touch) coords: x=$adjustedX, y=$adjustedY")

        // A null frame ends the job after logging; nothing is shown.
        if (screenshot == null) {
            Log.e(service.tag, "No screenshot available.")
            return
        }
        if (!coroutineScope.isActive) return

        // Recognize the text and pick the block under the adjusted coordinates
        val detected = try {
            val recognizer = service.serviceConfig
            val textSegment = recognizer.recognizeText2(screenshot) as Text
            CallbackDispatcher.findBlockAtCoordinate2(
                textSegment,
                adjustedX,
                adjustedY,
                service.applicationContext
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any recognition failure is treated like finding no block, so the coroutine carries
            // on to the "no text" branch.
            null
        }
        if (!coroutineScope.isActive) return

        if (detected != null) {
            Log.d(
                service.tag,
                "Detected text: '${detected.text}' @(${detected.x}, ${detected.y}), size=(${detected.width}x${detected.height})"
            )
            // Only a job still active after the last check reaches PreferenceHelper, which is
            // built on Main.
            withContext(Dispatchers.Main) {
                PreferenceHelper(service, detected)
            }
        } else {
            Log.d(service.tag, "No text detected at adjusted coordinates.")
        }
    }
}

package app.overlay.listeners

import android.graphics.Bitmap
import android.util.Log
import app.dialog.ResultCallbackLambda
import kotlinx.coroutines.suspendCancellableCoroutine
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

        /**
         * Waits asynchronously for the *next* frame from the service's screen capture helper.
         */
        suspend fun awaitScreenFrame(service: TranslationWindowServiceKt): Bitmap? {
            // The frame arrives through helper.launcher. Setting it replaces whatever callback was
            // stored before, so only the latest caller is wired to the next frame.
            val helper = service.screenCaptureHelper
            // Use suspendCancellableCoroutine to link into coroutine cancellation.
            return suspendCancellableCoroutine { continuation ->
                Log.d("ScreenCaptureHelper", "getNextFrame() -> waiting for the next frame...")

                // The helper calls back (resume) with the frame (or null).
                helper.launcher = ResultCallbackLambda(continuation, 1)
            }
        }

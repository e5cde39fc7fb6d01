package androidx.camera.camera2.internal.compat.workaround

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dortalor.sdk.ik_sdk.startup.TokenInitLambda
import kotlinx.coroutines.CoroutineScope
import androidx.camera.core.CameraX
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.d_2
import com.canhub.cropper.CropImageActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import app.media.AppBinding
import ocr.CallbackDispatcher
import tasks.FailedTaskBlock
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableDeferred

/**
 * The cases of camera2 workaround a_2 that are not the app's, moved here unchanged and kept out
 * of the build: AppLovin, Firebase sessions, Crashlytics, Remote Config, CameraX, material and
 * coroutines-play-services lambdas, and the image cropper's own pick-image result (the other
 * result codes, reading CropImageActivity's private members), written against those libraries'
 * internals. tasks.FailedTaskBlock, which one of them implemented, exists nowhere. The FCM token
 * case (onComplete, code 4) is here too: TokenInitLambda now registers its token itself, privately.
 */
private class a_2LibraryCases {
) : CallbackToFutureAdapter.Resolver<Any?>,
    ImageReaderProxy.OnImageAvailableListener,
    AsyncFunction<Void?, Void?>,
    c_2.b_2,
    AccessibilityViewCommand,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any>,
    SuccessContinuation<Any?, Any?>,
    FailedTaskBlock,
    override fun a(a_: c_2.a_2) {
        d_2.b(b as d_2, a_)
    }

    // Ignores `a`. `b` must be an EventGDTLogger and the input a SessionEvent, or the cast throws
    // ClassCastException.
    override fun transform(p0: Any?): Any {
        return EventGDTLogger.a(b as EventGDTLogger, p0 as SessionEvent)
    }

    // With `a` equal to 0 the completer is stored on the target so it can be completed later; any
    // other value treats `b` as a future and relays its result into the completer on the CameraX
    // executor. The returned string only labels the resulting future for debugging.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (a) {
            0 -> {
                val waitForStart = b as WaitForRepeatingRequestStart
                waitForStart.d = completer
                "WaitForRepeatingRequestStart[$waitForStart]"
            }

            else -> {
                val executor: Executor = CameraXExecutors.a()
                val future = b as ListenableFuture<*>
                Futures.j(false, future, completer, executor)
                "nonCancellationPropagating[$future]"
            }
        }
    }

    // Only code 7 goes to the native component proxy; every other code expects `b` to be a
    // CrashlyticsRemoteConfigListener.
    override fun handle(deferred: Provider<Any?>) {
        when (a) {
            7 -> CrashlyticsNativeComponentDeferredProxy.b(
                b as CrashlyticsNativeComponentDeferredProxy,
                deferred
            )

            else -> {
                val crashlyticsRemoteConfigListener = b as CrashlyticsRemoteConfigListener
                RemoteConfigDeferredProxy.a(crashlyticsRemoteConfigListener, deferred)
            }

        }
    }

            else -> {
                val appBinding = b as AppBinding
                val activityResult = result as ActivityResult
                val intent: Intent? = activityResult.data
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // When the result intent carries no URI, the value stored on the binding is
                    // used instead. If both are null, or the result is not OK, the crop activity's
                    // l() is called.
                    val imageUri = intent?.data ?: appBinding.imageReader as Uri?
                    val cropImageActivity: CropImageActivity =
                        (appBinding.content as CallbackDispatcher).target as CropImageActivity
                    if (imageUri == null) {
                        cropImageActivity.l()
                    } else {
                        // The URI is recorded on the activity before the asynchronous load starts.
                        cropImageActivity.b = imageUri
                        cropImageActivity.d?.setImageUriAsync(imageUri)
                    }
                } else {
                    val cropImageActivity: CropImageActivity =
                        (appBinding.content as CallbackDispatcher).target as CropImageActivity
                    cropImageActivity.l()
                }
            }
            else -> {
                kotlinx.coroutines.tasks.a(b as CompletableDeferred<Any?>, result)
            }
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val reader = b as MetadataImageReader
        val lock = reader.a
        // The counter changes under the reader's own lock, and k runs after the lock is released.
        synchronized(lock) {
            reader.c++
        }
        reader.k(imageReader)
    }

    override fun perform(
        view: View,
        commandArgs: AccessibilityViewCommand.CommandArguments?
    ): Boolean {
        return BottomSheetDragHandleView.a(b as BottomSheetDragHandleView, view, commandArgs)
    }

    // Codes 9 to 12 select a Crashlytics handler. Any other code expects `b` to be a
    // Task<Boolean>.
    override fun then(result: Task<Any?>): Any {
        return when (a) {
            9 -> {
                SessionReportingCoordinator.b(b as SessionReportingCoordinator, result)
            }

            10 -> {
                Utils.a(b as CountDownLatch, result)
            }

            11 -> {
                CrashlyticsWorker.d(b as Runnable, result)
            }

            12 -> {
                CrashlyticsWorker.e(b as SuccessContinuation<Any?, Any>, result)
            }

            else -> {
                FirebaseRemoteConfig.d(b as Task<Boolean>, result)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(input: Any?): Task<Any?> {
        val configContainer = input as ConfigContainer
        return ConfigFetchHandler.b(b as ConfigFetchHandler.FetchResponse, configContainer) as Task<Any?>
    }

    // The input is ignored; the future held on CameraX is returned as is.
    override fun apply(voidParam: Void?): ListenableFuture<Void?> {
        return (b as CameraX).j
    }

    override fun onComplete(result: Task<Any?>) {
        // Code 4 registers the token; any other code completes the CompletableDeferred from the
        // finished task.
        when (a) {
            4 -> {
                TokenInitLambda.registerToken(b as CoroutineScope, result)
            }

        }
    }
}

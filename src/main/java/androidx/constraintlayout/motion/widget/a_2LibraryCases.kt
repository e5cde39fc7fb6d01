/*
 * Runs one deferred callback chosen by an integer kind, with a target object and an argument
 * captured beforehand. Each case casts both to the types its kind expects and hands them to the
 * matching method of a library or screen, so a kind paired with the wrong objects fails with
 * ClassCastException. Kinds 0 to 19 relay to layout, font, Room, WorkManager, ad, cache,
 * Crashlytics and Perf code. Kind 20 binds the camera screen's preview and image capture to its
 * lifecycle, kind 24 rethrows a strict-mode violation, kind 25 runs completeWithInnerFuture, and
 * every other kind finishes a scheduled job.
 */
package androidx.constraintlayout.motion.widget

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.camera.camera2.internal.concurrent.Camera2CameraCoordinator
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.PreviewConfig
import androidx.camera.core.impl.d_2
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.room.InvalidationTracker
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$1`
import androidx.room.TransactionExecutor
import androidx.work.ListenableWorker
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads6.m1_2
import com.dortalor.sdk.ik_sdk.ads6.r1_2
import java.util.concurrent.Future
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

/**
 * The cases of motion.widget.a_2 that are not the app's, moved here unchanged and kept out of the
 * build: MotionLayout, ResourcesCompat, lifecycle, Room, WorkManager, AppLovin, Guava, Crashlytics,
 * Perf, fragment strict-mode and JobScheduler lambdas (0-19, 24, 25, else), written against those
 * libraries' internals. Case 20 is the camera screen's bind written with CameraX internals that
 * R8 inlined (CameraActivity binds its camera on CameraX's public API and constructs no kind 20);
 * case 23 calls SDK lambdas (ads6.m1_2/r1_2) that exist nowhere and that nothing constructs.
 */
private class a_2LibraryCases {
            0 -> {
                val viewTransition = target as ViewTransition
                val p = viewTransition.p
                val views = argument as Array<View>

                // A value of -1 means no tag key is set, so the tag write is skipped.
                if (p != -1) {
                    for (view in views) {
                        // nanoTime is read once per view, so views stamped in one call carry
                        // non-decreasing but not identical values.
                        view.setTag(viewTransition.p, java.lang.Long.valueOf(System.nanoTime()))
                    }
                }
                // This runs after the timestamp write, so if q equals p the tag just set is
                // cleared again.
                if (viewTransition.q != -1) {
                    for (view in views) {
                        view.setTag(viewTransition.q, null)
                    }
                }
            }

            /**
             * The Typeface is handed straight to the callback on whatever thread runs this case.
             * No thread switch happens here.
             */
            1 -> {
                val callback = target as ResourcesCompat.FontCallback
                val typeface = argument as Typeface
                callback.onFontRetrieved(typeface)
            }

            2 -> {
                val dispatchQueue = target as DispatchQueue
                val runnable = argument as Runnable
                throw NullPointerException()
            }

            /**
             * An empty tables array still reaches every wrapper that is not skipped, as an empty
             * copy.
             */
            3 -> {
                val client = target as MultiInstanceInvalidationClient
                val tables = argument as Array<String>
                val tracker = client.b
                // A single copy is shared by every wrapper below, so the caller's array is never
                // handed on.
                val ss = java.util.Arrays.copyOf(tables, tables.size)
                // The map is walked while holding its own monitor. Observers of the anonymous
                // MultiInstanceInvalidationClient$1 type are skipped.
                synchronized(tracker.l) {
                    for (entry in tracker.l as Iterable<Map.Entry<*, *>>) {
                        val key = entry.key as InvalidationTracker.Observer
                        val value = entry.value as InvalidationTracker.ObserverWrapper
                        if (key !is `MultiInstanceInvalidationClient$1`) {
                            value.b(ss)
                        }
                    }
                }
            }

            /**
             * The roles are reversed compared with most cases here: the command is the target and
             * the executor is the argument.
             */
            4 -> {
                val command = target as Runnable
                val executor = argument as TransactionExecutor
                // The finally block runs executor.a() even when the command throws, and the
                // exception still propagates.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }

            5 -> {
                val id = argument as WorkGenerationalId
                val processor = target as Processor
                processor.d(id, false)
            }

            6 -> {
                val wrapper = target as WorkerWrapper
                // Nothing happens unless wrapper.q was cancelled.
                if (wrapper.q.isCancelled) {
                    (argument as SettableFuture<ListenableWorker.Result>).cancel(true)
                }
            }

            /**
             * An empty list does nothing. tracker.e is read again for each listener, so a change
             * between calls would reach only the later listeners.
             */
            7 -> {
                val listeners = target as List<ConstraintListener<*>>
                val tracker = argument as ConstraintTracker<*>
                // Every listener gets the same tracker.e value, in list order.
                for (listener in listeners) {
                    (listener as ConstraintListener<Any?>).a(tracker.e)
                }
            }

            8 -> {
                val runnable = target as WorkForegroundRunnable
                // A cancelled runnable.a cancels the argument future. Otherwise the argument is
                // fed the result of getForegroundInfoAsync() through k.
                if (runnable.a.isCancelled) {
                    (argument as SettableFuture<Any?>).cancel(true)
                } else {
                    (argument as SettableFuture<Any?>).k(runnable.d.getForegroundInfoAsync())
                }
            }

            /**
             * Kinds 9 to 19 only cast and forward. Each calls one static helper of the target's
             * library with the target and the argument, and uses no result.
             */
            9 -> {
                val time = argument as Long
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity, time)
            }

            10 -> {
                com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, argument as MotionEvent)
            }

            11 -> {
                com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, argument as WebView)
            }

            12 -> {
                com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2, argument as AppLovinAd)
            }

            13 -> {
                b_2.e(target as b_2, argument as AppLovinNativeAdImpl)
            }

            14 -> {
                ImageViewUtils.b(target as ImageView, argument as Bitmap)
            }

            15 -> {
                AppLovinAdapterAdViewListener.a(
                    target as AppLovinAdapterAdViewListener,
                    argument as AppLovinAd
                )
            }

            16 -> {
                RemovalListeners.a(
                    target as RemovalListener<*, *>,
                    argument as RemovalNotification<*, *>
                )
            }

            17 -> {
                UserMetadata.b(target as UserMetadata, argument as MutableList<String>)
            }

            18 -> {
                DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            }

            19 -> {
                AppStartTrace.a(target as AppStartTrace, argument as TraceMetric.Builder)
            }

            /**
             * Binds the preview and image capture to the activity on the back camera once the
             * provider future has completed. Any exception inside the try restarts the activity.
             */
            20 -> {
                val activity = target as CameraActivity
                val future = argument as Future<ProcessCameraProvider>
                // get() blocks until the provider is ready. A failure here is thrown outside the
                // try below, so it skips the restart path.
                activity.cameraProvider = future.get()

                // Builds the preview use case from a default builder
                val builder = Preview.Builder()
                val config = PreviewConfig(OptionsBundle.R(builder.a))
                d_2.f(config)
                val preview = Preview(config)
                preview.o = Preview.u

                // The cast to PreviewView happens before the try block, so a wrong view type
                // throws without triggering the restart.
                preview.setSurfaceProvider((activity.mBinding.previewView as PreviewView).surfaceProvider)

                val cameraSelector = CameraSelector.c // CameraSelector.c is DEFAULT_BACK_CAMERA

                try {
                    // cameraProvider.b() is the first step inside the try, so a failure there also
                    // leads to the restart.
                    activity.cameraProvider?.b()

                    var camera: Camera? = null
                    val cameraProvider = activity.cameraProvider
                    // Bind use cases to camera
                    if (cameraProvider != null) {
                        // imageCapture is read from the activity at bind time and is bound
                        // together with the preview in a single call.
                        val useCases = arrayOf<UseCase>(preview, activity.imageCapture)

                        // Binding is only allowed outside concurrent camera mode
                        var cameraMode = 0
                        // The concurrent camera mode is read through the provider's CameraX. A
                        // CameraX without its factory throws IllegalStateException, and the catch
                        // below turns that into a restart.
                        val cameraX: CameraX? = cameraProvider.e
                        if (cameraX != null) {
                            val factory: CameraFactory = cameraX.f
                                ?: throw IllegalStateException("CameraX not initialized yet.")
                            // When cameraX is null the mode stays 0 and the check below passes.
                            cameraMode = factory.d().e
                        }
                        // Mode 2 is rejected. The exception is caught below and leads to the
                        // activity restart.
                        if (cameraMode == 2) {
                            throw UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first")
                        }

                        // Switch the coordinator to single camera mode, notifying listeners on change
                        val cameraXForMode: CameraX? = cameraProvider.e
                        if (cameraXForMode != null) {
                            val factory: CameraFactory = cameraXForMode.f
                                ?: throw IllegalStateException("CameraX not initialized yet.")
                            val coordinator: Camera2CameraCoordinator = factory.d()
                            // Listeners hear (old mode, 1) only on a real change, and before e is
                            // updated.
                            if (1 != coordinator.e) {
                                for (listener in coordinator.a as ArrayList<CameraCoordinator.ConcurrentCameraModeListener>) {
                                    listener.a(coordinator.e, 1)
                                }
                            }
                            // Set c is cleared only when leaving mode 2.
                            if (coordinator.e == 2) {
                                coordinator.c.clear()
                            }
                            coordinator.e = 1
                        }

                        // The empty list is passed as the third argument, ahead of the preview and
                        // image-capture use cases.
                        camera = cameraProvider.a(activity, cameraSelector, java.util.Collections.emptyList(), *useCases)
                    }

                    // camera stays null when cameraProvider was null, so the activity's camera is
                    // cleared rather than left at an earlier value.
                    activity.camera = camera

                } catch (e: Exception) {
                    // Only Exception subclasses reach this point. Errors thrown while unbinding or
                    // binding propagate without a restart.
                    e.printStackTrace()
                    // The intent is read before finish() so the same one is relaunched.
                    val intent = activity.intent
                    activity.finish()
                    // The saved intent starts a new instance after finish(), so the screen starts
                    // over instead of being left without a camera.
                    safedkStartActivity(activity, intent)
                }
            }

            23 -> {
                m1_2.a(target as r1_2, argument as IKAdError)
            }

            24 -> {
                val violation = argument as Violation
                // The violation is logged and then rethrown, so it ends the thread running this
                // task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String), violation)
                throw violation
            }

            /**
             * completeWithInnerFuture reads the same target and argument fields itself, so it
             * takes no parameters.
             */
            25 -> {
                completeWithInnerFuture()
            }

            else -> {
                // Passing false to jobFinished reports the job as done without asking for a
                // reschedule.
                val service = target as JobInfoSchedulerService
                // The else branch covers every kind not listed, including 21 and 22, so those
                // kinds are also treated as job completions.
                val args = argument as JobParameters
                service.jobFinished(args, false)
            }
    /**
     * This is meaningful only for kind 25. Any other target and argument pairing fails the casts
     * with ClassCastException.
     */
    private fun completeWithInnerFuture() {
        val self = target as ConstraintTrackingWorker
        val inner = argument as ListenableFuture<*>
        // Reading c and completing d both happen while holding self.b. A set c completes d with
        // Retry. Otherwise d follows the inner future.
        synchronized(self.b) {
            if (self.c) {
                self.d.i(ListenableWorker.Result.Retry())
            } else {
                self.d.k(inner)
            }
        }
    }

}

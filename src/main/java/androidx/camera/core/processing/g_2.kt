/*
 * Bundles many unrelated deferred actions into one Runnable. The integer in `a` picks which action
 * `run` performs, and the slots `b` to `e` hold that action's arguments as untyped values. Each
 * value is cast back to its concrete type only when `run` executes, so a tag paired with arguments
 * of the wrong types fails at run time, not at construction. The two secondary constructors fill
 * the slots for the surface-processor and video-capture tasks. Tags 0 to 12 each have their own
 * case, and every other value falls to the event-scheduling branch.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.DynamicRange
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Timebase
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoOutput
import androidx.camera.video.impl.VideoCaptureConfig
import androidx.concurrent.futures.CallbackToFutureAdapter
import backends.EventBackend
import callbacks.ScheduleCallback
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b1
import com.applovin.impl.h2_2
import com.applovin.impl.l2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import delivery.DeliveryBackend
import guard.SectionGuard
import listeners.InputUpdater
import persistence.EventStore
import scheduling.EventScheduler
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR
import transport.EventDestination
import transport.TransportEvent
import app.util2.AppUtils
import app.util4.ViewUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File

/**
 * The slots are exposed as plain JVM fields, and their meaning depends entirely on `a`, so any
 * code that builds one of these must place each argument in the slot its case casts from.
 */
class g_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : Runnable {

    /**
     * Builds a tag-0 task with the processor in `b`, the range in `c` and the completer in `e`,
     * matching the casts in case 0.
     */
    constructor(processor: DefaultSurfaceProcessor, dynamicRange: DynamicRange, completer: CallbackToFutureAdapter.Completer<Void>) :
            this(0, processor, dynamicRange, ShaderProvider.a, completer)

    /**
     * Builds a tag-1 task with the capture, edge, camera and config in `b` through `e`, in the
     * order case 1 reads them back.
     */
    constructor(videoCapture: VideoCapture<*>, surfaceEdge: SurfaceEdge, camera: CameraInternal, config: VideoCaptureConfig<*>, timebase: Timebase) :
            this(1, videoCapture, surfaceEdge, camera, config)

    override fun run() {
        when (a) {
            0 -> {
                val dynamicRange = c as DynamicRange
                @Suppress("UNCHECKED_CAST")
                val completer = e as CallbackToFutureAdapter.Completer<Void>
                val processor = b as DefaultSurfaceProcessor
                // A RuntimeException from `processor.a.l` is routed into the completer, so the
                // future fails instead of the exception escaping `run`. On success the Void future
                // completes with null.
                try {
                    processor.a.l(dynamicRange)
                    completer.set(null)
                } catch (ex: RuntimeException) {
                    completer.setException(ex)
                }
            }

            1 -> {
                VideoCapture.y
                val capture = b as VideoCapture<*>
                val current = capture.b()
                val camera = d as CameraInternal
                // Only act if the use case is still bound to the same camera
                if (camera === current) {
                    // `capture.s` is assigned before it is passed to the config's output and
                    // before `capture.I()` runs, so both of those see the freshly derived value
                    // rather than the previous one.
                    capture.s = (c as SurfaceEdge).c(camera)
                    val config = e as VideoCaptureConfig<*>
                    (android.support.v4.media.a_2.i(config, VideoCaptureConfig.I) as VideoOutput).c(capture.s)
                    capture.I()
                }
            }

            2 -> {
                // Tags 2 through 11 only forward their four slots to a static helper. The slot
                // order differs per tag (tag 4 passes `d` and `e` before `c`), so any edit must
                // keep the constructor call and the case in step.
                b1.c(b as b1, c as com.applovin.impl.adview.a_2, d as Activity, e as String)
            }

            3 -> {
                com.applovin.impl.f_2.a(b as com.applovin.impl.f_2, c as com.applovin.impl.f_2.b_2, d as String, e as String)
            }

            4 -> {
                h2_2.c(b as h2_2, d as Context, e as AppLovinFullscreenAdViewObserver, c as ViewGroup)
            }

            5 -> {
                l2.r(b as AppLovinAdViewEventListener, c as AppLovinAd, d as AppLovinAdView, e as AppLovinAdViewDisplayErrorCode)
            }

            6 -> {
                MaxFullscreenAdImpl.j(b as MaxFullscreenAdImpl, c as Activity, d as Context, e as com.applovin.impl.mediation.d_2.b_2)
            }

            7 -> {
                MaxFullscreenAdImpl.c(b as MaxFullscreenAdImpl, c as String, d as String, e as Activity)
            }

            8 -> {
                com.applovin.impl.sdk.c_2.b(b as com.applovin.impl.sdk.c_2, c as File, d as com.applovin.impl.sdk.c_2.c_3, e as com.applovin.impl.sdk.c_2.a_2)
            }

            9 -> {
                ImageViewUtils.d(b as com.applovin.impl.sdk.j, c as String, d as ImageView, e as Uri)
            }

            10 -> {
                z1_2.a(b as z1_2, c as String, d as y1_2, e as JSONObject)
            }

            11 -> {
                @Suppress("UNCHECKED_CAST")
                UserMetadata.c(b as UserMetadata, c as String, d as Map<String, String>, e as List<Nothing>)
            }

            12 -> {
                val sheet = b as LanguageSelectionSheetForOCR
                val lang = c as LanguageCode
                @Suppress("UNCHECKED_CAST")
                val selectedCodeNow = d as Ref.ObjectRef<String>
                @Suppress("UNCHECKED_CAST")
                val selectedNameNow = e as Ref.ObjectRef<String>
                // The confirmation toast uses the language's display name and appears before any
                // list or preference changes.
                AppUtils.showToast(sheet.activity, "${lang.name} data deleted successfully", Toast.LENGTH_LONG)

                val context = sheet.requireContext()
                // Persists the recent-language state through the helper, passing the deleted code
                // and its index in the full list.
                com.bumptech.glide.d_2.saveRecentLanguages(context, sheet.findLanguageIndex(lang.code), false, lang.code,
                    sheet.recentLanguages, sheet.listLanguages, sheet.recentPrefKey, true)

                // Drops the deleted language from the recents and clears the selected flag on the
                // entry with the same code in the full list. If the code is not among the recents,
                // neither list is touched here.
                val deletedIndex = sheet.recentLanguages.indexOfFirst { it.code == lang.code }
                if (deletedIndex >= 0) {
                    val wasSelected = sheet.recentLanguages.removeAt(deletedIndex).apply { isSelected = false }
                    sheet.listLanguages.firstOrNull { it.code == wasSelected.code }?.isSelected = false
                }

                // The head of the remaining recents becomes the new selection. For example,
                // recents [fr, de] with fr deleted leave [de], so de is flagged, saved under
                // `sheet.key` and shown. The refs and preference change only if that code also
                // exists in `listLanguages`.
                if (sheet.recentLanguages.isNotEmpty()) {
                    sheet.recentLanguages[0].isSelected = true
                    sheet.listLanguages.firstOrNull { it.code == sheet.recentLanguages[0].code }?.let { topLang ->
                        topLang.isSelected = true
                        selectedCodeNow.element = topLang.code
                        selectedNameNow.element = topLang.name
                        sheet.preferenceHelper.saveString(sheet.key, topLang.code)
                        sheet.binding.tvSelectedLanguage.setText(selectedNameNow.element)
                    }
                } else {
                    // With no recents left, the entry with code "en" is selected. If the full list
                    // has no such entry, nothing is selected and both refs keep the values they
                    // held before this run.
                    sheet.listLanguages.firstOrNull { it.code == "en" }?.let { englishLang ->
                        englishLang.isSelected = true
                        selectedCodeNow.element = englishLang.code
                        selectedNameNow.element = englishLang.name
                        sheet.preferenceHelper.saveString(sheet.key, englishLang.code)
                        sheet.binding.tvSelectedLanguage.setText(selectedNameNow.element)
                    }
                }

                // The recent-languages group is shown only while at least one recent entry
                // remains.
                if (sheet.recentLanguages.size > 0) {
                    ViewUtils.visible(sheet.binding.grpRecentLanguages)
                } else {
                    ViewUtils.gone(sheet.binding.grpRecentLanguages)
                }

                sheet.saveLanguageSelection(false)
                sheet.initRecentAdapter(true)
                val updater: InputUpdater = sheet.inputUpdater
                // The listener receives the deleted language together with the final code and
                // name, which may be the earlier values if neither selection branch matched.
                updater.onLanguageDeleted(lang, sheet.key, selectedCodeNow.element, selectedNameNow.element)
                Log.d(sheet.logTag, "Language data deleted for ${sheet.key} code: ${selectedCodeNow.element} name: ${selectedNameNow.element}")
            }

            else -> {
                // Handles every tag not matched above, including negative values.
                val destination = c as EventDestination
                val backendName = destination.backendName
                val callback = d as ScheduleCallback
                val event = e as TransportEvent
                val scheduler = b as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    // An unknown backend name is reported to the callback as an
                    // IllegalArgumentException rather than thrown.
                    val backend: EventBackend? = scheduler.backends.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onScheduled(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event before it is stored. The tag-15 task
                        // then runs inside the guard's section, and the callback gets null only
                        // after `runInSection` returns.
                        val decorated = (backend as DeliveryBackend).decorate(event)
                        val sectionGuard: SectionGuard = scheduler.guard
                        val section = f_2(15, scheduler, destination, decorated)
                        (sectionGuard as EventStore).runInSection(section)
                        callback.onScheduled(null)
                    }
                } catch (ex: Exception) {
                    // Failures from the lookup, the decoration or the section are logged and
                    // passed to the callback instead of propagating out of `run`. The slot casts
                    // above happen before the `try`, so a cast failure there is not caught.
                    logger.warning("Error scheduling event " + ex.message)
                    callback.onScheduled(ex)
                }
            }
        }
    }
}

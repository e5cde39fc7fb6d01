package ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import app.ads2.AdEventListener
import app.display.DisplayInsetsFactory
import app.dialog.ResultCallbackLambda
import app.ui.callbacks.LocalizedActivity
import app.util4.ViewUtils
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import app.overlay.DetectedText
import di.ProviderMap
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import listener.BillingListener2
import listener.ResultListener
import results.UpdateCallback
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.IllegalFormatException
import java.util.Locale

/**
 * One listener class serves many callbacks. `kind` picks the behaviour, and each branch casts
 * `target` to the type that kind expects. A target of the wrong type fails with ClassCastException
 * when the callback fires.
 */
class CallbackDispatcher(
    var target: Any?,
    val kind: Int,
) :
    AdShowListener,
    UpdateCallback,
    BillingListener2,
    OnFailureListener,
    OnSuccessListener<Any>,
    ResultListener,
    MediaViewListener,
    AdEventListener,
    r0.r,
    l0.c_2,
    u0.l {

    private fun cancelPending() {}

    private fun closeSession() {}

    companion object {
        @JvmStatic
        fun findBlockAtCoordinate2(
            visionText: t2.e,
            x: Float,
            y: Float,
            context: Context
        ): DetectedText? {
            val tag = "ImageOcrExtractor"

            Log.d(tag, "findBlockAtCoordinate(): touch=($x, $y), inflatePx=0")
            Log.d(tag, "Full recognized text: '${visionText.b}'")

            // A read-only view keeps the loop from changing the recognizer's block list.
            val visionBlocks = Collections.unmodifiableList(visionText.a)
            var blockIndex = 0

            // Blocks without bounds are skipped, and null is returned when no block matches.
            for (block in visionBlocks) {
                // The counter is incremented before use, so the log subtracts one to show a
                // zero-based index.
                blockIndex++

                val rect = block.b as Rect? ?: continue

                // A 30 dp radius keeps the touch tolerance the same physical size on every screen.
                // At density 2.0 it becomes 60 px.
                val dpRadius = 30f
                val px =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpRadius,
                        context.resources.displayMetrics
                    )

                Log.d(
                    "circleIntersectsRect",
                    "Converted radius: $px px for dpRadius: $dpRadius"
                )

                // The circle is approximated by its bounding square, so touches near a block's
                // corner also match. For example, a touch at (100, 100) with a 60 px radius gives
                // (40, 40, 160, 160).
                val circleBounds =
                    RectF(
                        x - px,
                        y - px,
                        x + px,
                        y + px
                    )

                val targetRect = RectF(rect)

                Log.d(
                    "circleIntersectsRect",
                    "Circle bounds: $circleBounds, Target rect: $targetRect"
                )

                // RectF.intersects uses strict comparisons, so a block that only shares an edge
                // with the square does not match.
                val isMatch = RectF.intersects(circleBounds, targetRect)

                Log.d(
                    tag,
                    "Block #${blockIndex - 1}: " +
                            "circleIntersectsRect($x, $y) = $isMatch"
                )

                // The first matching block in recognition order wins, even if a later block lies
                // closer to the touch.
                if (isMatch) {
                    // The block's left and top edges are passed on as the coordinates, not its
                    // midpoint. The log line below still labels them "center".
                    val centerX =
                        rect.left.toFloat()

                    val centerY =
                        rect.top.toFloat()

                    val blockWidth = rect.width()
                    val blockHeight = rect.height()

                    Log.d(
                        tag,
                        "--> MATCH FOUND (block-level): " +
                                "'${block.b()}' at center=($centerX, $centerY)"
                    )
                    return DetectedText(
                        block.b(),
                        centerX,
                        centerY,
                        blockWidth,
                        blockHeight
                    )
                }
            }

            return null
        }

        @JvmStatic
        fun formatMessage(
            str: String,
            format: String,
            vararg objArr: Any?
        ): String {
            var format = format
            // Formatting runs only when arguments are given, so a message containing '%' but no
            // arguments passes through unchanged.
            if (objArr.isNotEmpty()) {
                try {
                    // Locale.US keeps numbers and separators the same regardless of device locale.
                    format = String.format(Locale.US, format, *objArr)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $format", e)
                    // A bad pattern keeps the raw text and appends the arguments. "x %d" with "a"
                    // becomes "x %d [a]".
                    format = format + " [" + TextUtils.join(", ", objArr) + "]"
                }
            }
            // The result reads "prefix : message".
            return str +
                " : " +
                format
        }

        /**
         * Kind 26 wraps a nested kind 23 dispatcher, and kind 27 leaves target null.
         */
        private fun createTarget(type: Int): Any? {
            return when (type) {
                22 ->
                    r0.b0_2(7)
                23 ->
                    r0.n(500L)
                26 ->
                    CallbackDispatcher(
                        23
                    )
                27 -> null
                else ->
                    a.a_2.d(
                        z2.a_2.b
                    )
            }
        }
    }

    private fun stopUpdates() {}

    private fun releaseResources() {}

    private fun flushBuffers() {}

    private fun clearListeners() {}

    private fun resetState() {}

    /**
     * The providers map is copied and wrapped read-only, so later changes to the registry do not
     * reach this instance.
     */
    constructor(
        loaderRegistry: ProviderMap,
    ) :
        this(
                Collections.unmodifiableMap(
                    HashMap<Any?, Any?>(loaderRegistry.providers)
                ),
                1
            )

    /**
     * Only kind 22 has its own branch. Every other kind casts target to CallbackDispatcher, so
     * this needs a nested dispatcher target such as the one kind 26 builds.
     */
    override fun a(loaderRegistry: r0.y_2): r0.q {
        return when (kind) {
            22 ->
                r0.c_2(
                    target as r0.b0_2,
                    1
                )
            else ->
                s0.a_2(
                    target as CallbackDispatcher
                )
        }
    }

    /**
     * Both kinds log the billing error the same way.
     */
    override fun onBillingError(error: IKBillingError) {
        when (kind) {
            6 -> {
                android.support.v4.media.a_2.I(
                    "checkProductPurchased => onBillingError: ",
                    error.message,
                    "BILLING"
                )
            }

            else -> {
                android.support.v4.media.a_2.I(
                    "checkProductPurchased => onBillingError: ",
                    error.message,
                    "BILLING"
                )
            }
        }
    }

    /**
     * The value is read big-endian, first byte high. Bytes 0x12, 0x34 give 0x1234 = 4660. End of
     * stream throws from g().
     */
    override fun c(): Int {
        val high = (g().toInt() shl 8)
        val low = g().toInt()
        return high or low
    }

    /**
     * Copies the stream into the file through a pooled 64 KiB buffer. An IOException is reported
     * as false rather than thrown.
     */
    override fun d(data: Any, file: File, options: l0.i): Boolean {
        val inputData = data as InputStream
        val byteArrayPool = target as o0.f_2
        val buffer: ByteArray =
            byteArrayPool.d(
                65536,
                ByteArray::class.java
            ) as ByteArray

        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)

            var bytesRead: Int
            while (inputData.read(
                    buffer
                ).also {
                    bytesRead = it
                } != -1
            ) {
                outputStream.write(
                    buffer,
                    0,
                    bytesRead
                )
            }

            // Closing inside the try makes a failed flush or close count as failure. The close in
            // finally is a second attempt whose error is ignored.
            outputStream.close()

            return true
        } catch (e: IOException) {
            if (Log.isLoggable(
                    "StreamEncoder",
                    3
                )
            ) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e
                )
            }

            return false
        } finally {
            outputStream?.let {
                try {
                    it.close()
                } catch (_: IOException) {
                }
            }

            // The buffer goes back to the pool on both success and failure.
            byteArrayPool.h(
                buffer
            )
        }
    }

    /**
     * The loop repeats because one read may return fewer bytes than asked. A short count is
     * returned at end of stream, and the method throws only when nothing at all was read. Asking
     * for 0 bytes returns 0 without throwing.
     */
    override fun f(bytesToRead: Int, buffer: ByteArray): Int {
        var totalRead = 0
        var bytesJustRead = 0

        while (totalRead < bytesToRead) {
            bytesJustRead =
                (target as InputStream)
                    .read(
                        buffer,
                        totalRead,
                        bytesToRead -
                            totalRead
                    )

            if (bytesJustRead ==
                -1
            ) {
                break
            }

            totalRead += bytesJustRead
        }

        if (totalRead == 0 &&
            bytesJustRead ==
            -1
        ) {
            throw EndOfFileException()
        }

        return totalRead
    }

    /**
     * read() returns 0..255 or -1. The -1 is turned into EndOfFileException, so callers never see
     * a negative value.
     */
    override fun g(): Short {
        val inputStream =
            target as InputStream
        val read = inputStream.read()

        if (read == -1) {
            throw EndOfFileException()
        }

        return read.toShort()
    }

    /**
     * Kind 6 expects PremiumActivity and every other kind expects PremiumTwoPackagesActivity. The
     * purchase flag is stored before the activity reacts.
     */
    override fun onPurchased(productId: String) {
        when (kind) {
            6 -> {
                val activity =
                    target as PremiumActivity
                com.bumptech.glide.d_2.j(
                    activity
                ).setBoolean(
                    "IS_PURCHASED",
                    true
                )
                activity.refreshPurchaseState()
            }

            else -> {
                val activity =
                    target as PremiumTwoPackagesActivity
                com.bumptech.glide.d_2.j(
                    activity
                ).setBoolean(
                    "IS_PURCHASED",
                    true
                )
                activity.navigateOnBack()
            }
        }
    }

    override fun onAdClick() {
        // No operation
    }

    /**
     * Kinds 2, 3, 4, 8 and 9 map to specific screens. Any other kind expects
     * DictionaryBrieflyDetailsActivity.
     */
    override fun onAdShowFail(error: IKAdError) {
        when (kind) {
            2 -> {
                (target as CameraActivity)
                    .analytics
                    .logEvent(
                        "download_language_reward",
                        null
                    )
            }

            3 -> {
                val ikmWidgetAdView =
                    (target as CropperActivity)
                        .binding
                        .anchorAnimation as IkmWidgetAdView
                ViewUtils.gone(
                    ikmWidgetAdView
                )
            }

            4 -> {
                (target as HistoryActivity)
                    .flag = false
            }

            8 -> {
                val activity =
                    target as SplashActivity
                androidx.camera.core.impl.utils.a_2.F(
                    "showBanner: onAdShowFail: ",
                    error.message,
                    activity.logTag
                )
                val ikmWidgetAdView =
                    activity.binding
                        .splashAdsNative as IkmWidgetAdView
                ViewUtils.gone(
                    ikmWidgetAdView
                )
            }

            9 -> {
                androidx.camera.core.impl.utils.a_2.F(
                    "onAdShowFail: ",
                    error.message,
                    "NATIVE_ADS_TRANS"
                )
                val ikmWidgetAdView =
                    (target as DictionaryFragment)
                        .binding
                        ?.nativeAds
                // The fragment's binding can be null, and then nothing is hidden.
                ikmWidgetAdView?.let {
                    ViewUtils.gone(
                        it
                    )
                }
            }

            else -> {
                val ikmWidgetAdView =
                    (target as DictionaryBrieflyDetailsActivity)
                        .binding
                        .dividerView as IkmWidgetAdView
                ViewUtils.gone(
                    ikmWidgetAdView
                )
            }
        }
    }

    override fun onAdShowed() {
        when (kind) {
            2 -> {
                (target as CameraActivity)
                    .analytics
                    .logEvent(
                        "download_language_reward",
                        null
                    )
            }
            3 -> {
            }
            // The HistoryActivity flag is set true here and false in onAdShowFail.
            4 -> {
                (target as HistoryActivity)
                    .flag = true
            }

            8 -> {
                val activity =
                    target as SplashActivity
                Log.d(
                    activity.logTag,
                    "showBanner: onAdShowed"
                )
                val ikmWidgetAdView =
                    activity.binding
                        .splashAdsNative as IkmWidgetAdView
                ViewUtils.visible(
                    ikmWidgetAdView
                )
            }
            9 -> {
                Log.d(
                    "NATIVE_ADS_TRANS",
                    "onAdShowed: Banner Ad successfully shown"
                )
            }
            else -> {
            }
        }
    }

    /**
     * Video completion is forwarded only when the mediation callback is set.
     */
    override fun onComplete(mediaView: MediaView) {
        val ad =
            target as FacebookRtbNativeAd
        val callback: MediationNativeAdCallback? =
            ad.d
        callback?.onVideoComplete()
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
        // No operation
    }

    override fun onExitFullscreen(mediaView: MediaView) {
        // No operation
    }

    /**
     * Kind 11: target is the OCR continuation. The continuation is resumed with the exception only
     * while it has not been cancelled.
     */
    override fun onFailure(exception: Exception) {
        androidx.camera.core.impl.utils.a_2.F(
            "ML Kit OCR failure: ",
            exception.message,
            "ImageOcrExtractor"
        )
        val continuation =
            target as CancellableContinuation<Any?>
        if (!continuation.isCancelled) {
            continuation.resumeWith(kotlin.Result.failure(exception))
        }
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
        // No operation
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
        // No operation
    }

    override fun onPause(mediaView: MediaView) {
        // No operation
    }

    override fun onPlay(mediaView: MediaView) {
        // No operation
    }

    override fun onSuccess(result: Any?) {
        (target as ResultCallbackLambda)(result)
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        // No operation
    }

    /**
     * Suspends until the recognition task finishes. Success resumes through a kind 12 dispatcher
     * and failure through a kind 11 dispatcher.
     */
    suspend fun recognizeText2(bitmap: Bitmap): Any? =
        suspendCancellableCoroutine { continuation ->
            Log.d(
                "ImageOcrExtractor",
                "recognizeText() -> Starting OCR"
            )

            Log.d(
                "ImageOcrExtractor",
                "Bitmap dimensions: width=${bitmap.width}, height=${bitmap.height}"
            )
            Log.d(
                "ImageOcrExtractor",
                "Bitmap config: ${bitmap.config}"
            )

            val image =
                r2.a_2.a(
                    bitmap,
                    0
                )

            (target as w2.a_2)
                .b(
                    image
                )
                .addOnSuccessListener(
                    CallbackDispatcher(
                        ResultCallbackLambda(
                            continuation,
                            0
                        )
                    )
                )
                .addOnFailureListener(
                    CallbackDispatcher(
                        continuation,
                        11
                    )
                )
        }

    /**
     * Kind 20 uses a DisplayInsetsFactory target.
     */
    constructor(
        context: Context,
    ) :
        this(
                DisplayInsetsFactory(
                    context,
                    2
                ),
                20
            )

    constructor(
        kind: Int,
    ) :
        this(
                createTarget(
                    kind
                ),
                kind
            )

    private fun disposeHandles() {}

    /**
     * Target must be the prefix String from the String constructor. Formatting only happens when
     * INFO is loggable for "PlayCore".
     */
    fun logInfo(message: String, vararg objArr: Any) {
        if (Log.isLoggable(
                "PlayCore",
                4
            )
        ) {
            Log.i(
                "PlayCore",
                formatMessage(
                    target as String,
                    message,
                    *objArr
                )
            )
        }
    }

    /**
     * The prefix tags each log line with the process, for example "UID: [10123]  PID: [4567] Tag".
     */
    constructor(
        message: String,
    ) :
        this(
                "UID: [" +
                    android.os.Process.myUid() +
                    "]  PID: [" +
                    android.os.Process.myPid() +
                    "] " + message,
                10
            )

    /**
     * A negative request skips nothing and returns 0.
     */
    override fun skip(totalBytesToSkip: Long): Long {
        if (totalBytesToSkip <
            0L
        ) {
            return 0L
        }

        var remainingBytesToSkip =
            totalBytesToSkip

        while (remainingBytesToSkip >
            0L
        ) {
            val inputStream =
                target as InputStream

            val bytesSkippedNow =
                inputStream.skip(
                    remainingBytesToSkip
                )

            // skip() may return 0 without the stream having ended. Reading one byte tells a stall
            // apart from end of stream and still makes progress. The return value is less than
            // requested only at end of stream.
            if (bytesSkippedNow <=
                0
            ) {
                if (inputStream
                        .read() ==
                    -1
                ) {
                    break
                }

                remainingBytesToSkip--
            } else {
                remainingBytesToSkip -=
                    bytesSkippedNow
            }
        }

        // Returns the bytes actually passed. A request of 10 that reaches end of stream after 7
        // returns 7.
        val numBytesSkipped =
            totalBytesToSkip -
                remainingBytesToSkip

        return numBytesSkipped
    }

    fun logWarning(message: String, vararg objArr: Any?) {
        if (Log.isLoggable(
                "PlayCore",
                5
            )
        ) {
            Log.w(
                "PlayCore",
                formatMessage(
                    target as String,
                    message,
                    *objArr
                )
            )
        }
    }

    /**
     * Kind 14 wraps the activity.
     */
    constructor(
        typeRegistry: LocalizedActivity
    ) : this(typeRegistry, 14)

    /**
     * Kind 12 forwards success results to the lambda.
     */
    constructor(
        block: ResultCallbackLambda,
    ) : this(block, 12)
}

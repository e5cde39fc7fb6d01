/*
 * Routes ad-display, billing and ML Kit text-recognition callbacks to per-screen handling, and
 * writes log lines under the PlayCore tag. An integer kind, fixed at construction, picks the
 * handling. Each instance holds one target whose expected type depends on kind, and the callbacks
 * cast target to that type, so a mismatch throws ClassCastException only when the callback fires.
 * For OCR, recognizeText2 suspends on a recognizer target and registers two more dispatchers: one
 * wraps the continuation in a ResultCallbackLambda (kind 12) for success, the other holds the
 * continuation (kind 11) for failure.
 */
package ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import app.dialog.ResultCallbackLambda
import app.ui.callbacks.LocalizedActivity
import app.util4.ViewUtils
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.tasks.OnSuccessListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import app.overlay.DetectedText
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import listener.BillingListener2
import results.UpdateCallback
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import java.util.Collections
import java.util.IllegalFormatException
import java.util.Locale

/**
 * target is mutable and may be null. In the callbacks' when blocks, kind is compared as a plain
 * number, and any kind not listed falls into that block's else branch.
 */
class CallbackDispatcher(
    var target: Any?,
    val kind: Int,
) :
    AdShowListener,
    UpdateCallback,
    BillingListener2,
    OnFailureListener,
    OnSuccessListener<Any> {

    /** Logs [prefix] and [message] as one line under [tag] (the release build's outlined Log.d). */
    private fun logDebug(prefix: String, message: String?, tag: String) {
        Log.d(tag, prefix + message)
    }

    private fun cancelPending() {}

    private fun closeSession() {}

    companion object {
        @JvmStatic
        fun findBlockAtCoordinate2(
            visionText: Text,
            x: Float,
            y: Float,
            context: Context
        ): DetectedText? {
            val tag = "ImageOcrExtractor"

            Log.d(tag, "findBlockAtCoordinate(): touch=($x, $y), inflatePx=0")
            Log.d(tag, "Full recognized text: '${visionText.text}'")

            // The wrapper only guards this loop against writes. Blocks are visited in recognizer
            // order, and the first block that overlaps wins.
            val visionBlocks = Collections.unmodifiableList(visionText.textBlocks)
            var blockIndex = 0

            for (block in visionBlocks) {
                // blockIndex is incremented before the null-box skip, so the logged index
                // (blockIndex - 1) is zero-based and still counts blocks that have no bounding
                // box.
                blockIndex++

                val rect = block.boundingBox ?: continue

                // The 30 dp radius is converted with the screen density: at density 2.0 it gives
                // 60 px, and at 3.0 it gives 90 px.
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

                // The touch circle is approximated by its bounding square. A touch at (100, 200)
                // with a 60 px radius gives (40, 140, 160, 260), so the square's corners can match
                // boxes that the circle itself would miss.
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

                // RectF.intersects needs strict overlap, so a box that only shares an edge with
                // the square does not match.
                val isMatch = RectF.intersects(circleBounds, targetRect)

                Log.d(
                    tag,
                    "Block #${blockIndex - 1}: " +
                            "circleIntersectsRect($x, $y) = $isMatch"
                )

                if (isMatch) {
                    // The returned position is the box's left-top corner. Width and height come
                    // from the same integer box.
                    val centerX =
                        rect.left.toFloat()

                    val centerY =
                        rect.top.toFloat()

                    val blockWidth = rect.width()
                    val blockHeight = rect.height()

                    Log.d(
                        tag,
                        "--> MATCH FOUND (block-level): " +
                                "'${block.text}' at center=($centerX, $centerY)"
                    )
                    return DetectedText(
                        block.text,
                        centerX,
                        centerY,
                        blockWidth,
                        blockHeight
                    )
                }
            }

            // Reached when there are no blocks, when no block has a bounding box, or when none
            // overlaps the square.
            return null
        }

        @JvmStatic
        fun formatMessage(
            str: String,
            format: String,
            vararg objArr: Any?
        ): String {
            var format = format
            // With no arguments, the format string is returned as is, so a literal percent sign is
            // kept instead of being parsed.
            if (objArr.isNotEmpty()) {
                try {
                    // Locale.US fixes the decimal separator, so ("%.1f", 2.5) yields "2.5"
                    // whatever the device locale is.
                    format = String.format(Locale.US, format, *objArr)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $format", e)
                    // On a bad pattern, the raw pattern is kept and the arguments are appended:
                    // "%d" with "x" becomes "%d [x]".
                    format = format + " [" + TextUtils.join(", ", objArr) + "]"
                }
            }
            // Example: str "p", format "%d items" and argument 3 give "p : 3 items".
            return str +
                " : " +
                format
        }

        private fun createTarget(type: Int): Any? {
            // Kind 27 leaves target null. Every other kind gets a new Latin-script recognizer with
            // default options, which is the type recognizeText2 casts target to.
            return when (type) {
                27 -> null
                else ->
                    TextRecognition.getClient(
                        TextRecognizerOptions.DEFAULT_OPTIONS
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
     * Both branches log the same message under BILLING, so kind makes no difference here.
     */
    override fun onBillingError(error: IKBillingError) {
        when (kind) {
            6 -> {
                logDebug(
                    "checkProductPurchased => onBillingError: ",
                    error.message,
                    "BILLING"
                )
            }

            else -> {
                logDebug(
                    "checkProductPurchased => onBillingError: ",
                    error.message,
                    "BILLING"
                )
            }
        }
    }

    /**
     * Kind 6 expects a PremiumActivity target, and any other kind expects
     * PremiumTwoPackagesActivity. In both cases IS_PURCHASED is set to true before the screen is
     * left.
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
                activity.closeScreen()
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

    override fun onAdShowFail(error: IKAdError) {
        when (kind) {
            // Kind 2 logs the same analytics event whether the ad failed or was shown.
            2 -> {
                (target as CameraActivity)
                    .let { FirebaseAnalytics.getInstance(it) }
                    .logEvent(
                        "download_language_reward",
                        null
                    )
            }

            // Kinds 3, 8 and 9 and the else branch hide their ad widget on failure. Only kind 8
            // makes its widget visible again in onAdShowed.
            3 -> {
                val ikmWidgetAdView =
                    (target as CropperActivity)
                        .binding
                        .anchorAnimation as IkmWidgetAdView
                ViewUtils.gone(
                    ikmWidgetAdView
                )
            }

            // HistoryActivity.flag tracks the last outcome: false after a failure here, true after
            // onAdShowed.
            4 -> {
                (target as HistoryActivity)
                    .flag = false
            }

            8 -> {
                val activity =
                    target as SplashActivity
                logDebug(
                    "showBanner: onAdShowFail: ",
                    error.message,
                    activity.logTag
                )
                val ikmWidgetAdView =
                    activity.mBinding
                        .splashAdsNative as IkmWidgetAdView
                ViewUtils.gone(
                    ikmWidgetAdView
                )
            }

            // The fragment's binding is nullable, so nothing is hidden when it is null.
            9 -> {
                logDebug(
                    "onAdShowFail: ",
                    error.message,
                    "NATIVE_ADS_TRANS"
                )
                val ikmWidgetAdView =
                    (target as DictionaryFragment)
                        .binding
                        ?.nativeAds
                ikmWidgetAdView?.let {
                    ViewUtils.gone(
                        it
                    )
                }
            }

            else -> {
                // Any kind not matched above casts target to DictionaryBrieflyDetailsActivity and
                // hides its dividerView, cast to the ad widget type.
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
                    .let { FirebaseAnalytics.getInstance(it) }
                    .logEvent(
                        "download_language_reward",
                        null
                    )
            }
            // Kind 3 does nothing on success, so a widget hidden by an earlier failure stays
            // hidden.
            3 -> {
            }
            4 -> {
                (target as HistoryActivity)
                    .flag = true
            }

            // Kind 8 reveals the splash native widget, the counterpart of hiding it in
            // onAdShowFail.
            8 -> {
                val activity =
                    target as SplashActivity
                Log.d(
                    activity.logTag,
                    "showBanner: onAdShowed"
                )
                val ikmWidgetAdView =
                    activity.mBinding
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
     * Used with kind 11, where target is the continuation passed in by recognizeText2.
     */
    override fun onFailure(exception: Exception) {
        logDebug(
            "ML Kit OCR failure: ",
            exception.message,
            "ImageOcrExtractor"
        )
        val continuation =
            target as CancellableContinuation<Any?>
        // A continuation that is already cancelled is not resumed, so a late recognizer failure is
        // only logged.
        if (!continuation.isCancelled) {
            continuation.resumeWith(kotlin.Result.failure(exception))
        }
    }

    /**
     * Used with kind 12. The ResultCallbackLambda, built in recognizeText2 around the
     * continuation, receives the recognition result typed as Any.
     */
    override fun onSuccess(result: Any?) {
        (target as ResultCallbackLambda)(result)
    }

    /**
     * Needs a TextRecognizer target, which only the kind-only constructor with a kind other than
     * 27 provides. The call suspends until the recognizer task reports back: success goes through
     * a kind-12 dispatcher, and failure goes through a kind-11 dispatcher that resumes with the
     * exception. Nothing here cancels the recognizer task if the coroutine is cancelled.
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

            // Rotation 0 treats the bitmap as already upright, and the block boxes come back in
            // bitmap pixels.
            val image =
                InputImage.fromBitmap(
                    bitmap,
                    0
                )

            (target as TextRecognizer)
                .process(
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
     * Builds target from kind through createTarget, so this is the only constructor that yields a
     * recognizer.
     */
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

    fun logInfo(message: String, vararg objArr: Any) {
        // Level 4 is Log.INFO. The message is formatted only when that level is loggable for
        // PlayCore.
        if (Log.isLoggable(
                "PlayCore",
                4
            )
        ) {
            // target must be a String here, as set by the String constructor.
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
     * Kind 10 stores the prefix as target, e.g. "UID: [10123]  PID: [4567] Core". logInfo then
     * produces lines such as "UID: [10123]  PID: [4567] Core : 3 items".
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
     * Level 5 is Log.WARN. Unlike logInfo, this method accepts null arguments.
     */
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
     * Kind 14 with a LocalizedActivity target. None of the callbacks branches on 14, so it reaches
     * their else branches.
     */
    constructor(
        typeRegistry: LocalizedActivity
    ) : this(typeRegistry, 14)

    /**
     * Kind 12 with a ResultCallbackLambda target, which is the form onSuccess casts to.
     */
    constructor(
        block: ResultCallbackLambda,
    ) : this(block, 12)
}

/*
 * Bundles many unrelated listener and function interfaces into one class, so one object can be
 * registered with camera, billing, consent, Firebase, color-space and persistence callers. The
 * kind number given to the constructor is the only state. Methods that serve several cases branch
 * on it, and any kind they do not list falls into their else branch: kind 12 passed to invoke(),
 * for example, returns its input unchanged. Most callbacks just forward their argument to a static
 * helper, and those without a when ignore kind. The real logic lies in the Cursor-to-ProductStore
 * conversion in apply() and the sRGB transfer curves in invoke().
 */
package app.integration

import android.content.Context
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.text.Editable
import android.util.Base64
import android.util.Log
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import com.adjust.sdk.AdjustPurchaseVerificationResult
import com.adjust.sdk.OnPurchaseVerificationFinishedListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.applovin.impl.k3_2
import com.applovin.impl.m3_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.dortalor.sdk.ik_sdk.ads.z_2
import com.dortalor.sdk.ik_sdk.ads2.a0_2
import com.dortalor.sdk.ik_sdk.billing.y2_2
import com.dortalor.sdk.ik_sdk.ads8.y_2
import app.priority.PriorityMapping
import events.FailedTaskBlock
import events.ScheduleCallback
import persistence.AutoReloadAction
import transport.ProductStore

class MultiCallback : OnPurchaseVerificationFinishedListener,
    Preview.SurfaceProvider,
    DoubleFunction,
    k3_2.a_2,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Context>,
    OnFailureListener,
    FailedTaskBlock,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ScheduleCallback,
    AppLovinSdk.SdkInitializationListener,
    PurchasesUpdatedListener,
    AutoReloadAction {

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun a(value: Any?): Any? {
        return m3_2.c(value as Long)
    }

    /**
     * Kinds 12, 15 and 16 convert a single object; every other kind treats the input as a Cursor,
     * so a non-Cursor input under such a kind fails with ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            12 -> return DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport?)
            15 -> return (input as MessagingClientEventExtension).toByteArray()
            16 -> return (input as PerfMetric).toByteArray()
            else -> {
                val cursor = input as Cursor
                val result = mutableListOf<ProductStore>()
                // Iteration starts from the cursor's current position, so rows before it are
                // skipped; an empty cursor yields an empty list.
                while (cursor.moveToNext()) {
                    val backendName = cursor.getString(1)
                    // Column 1 must be non-null; one null row aborts the whole conversion, and no
                    // partial list is returned.
                    if (backendName == null) {
                        throw NullPointerException("Null backendName")
                    }
                    // Column 2 is an integer priority translated by PriorityMapping.fromValue;
                    // column 3 may be null and then yields null bytes.
                    val priority = PriorityMapping.fromValue(cursor.getInt(2))
                    val encoded = cursor.getString(3)
                    val decoded = if (encoded == null) {
                        null
                    } else {
                        // Flag 0 is Base64.DEFAULT; malformed text makes decode throw
                        // IllegalArgumentException.
                        Base64.decode(encoded, 0)
                    }
                    result.add(
                        ProductStore(
                            backendName,
                            decoded,
                            priority
                        )
                    )
                }
                return result
            }
        }
    }

    /**
     * Discards the outcome; a non-null exception is neither logged nor rethrown.
     */
    override fun onScheduled(exception: Exception?) {
    }

    override fun invoke(value: Double): Double {
        when (kind) {
            // Kind 2 inverts kind 3. Tracing 0.5 through kind 3 gives (0.9478672985781991 * 0.5 +
            // 0.05213270142180095)^2.4 ≈ 0.214, and feeding 0.214 to kind 2 returns about 0.5.
            // Both curves work on the magnitude and restore the sign with copySign, so -0.5 maps
            // to about -0.214.
            2 -> {
                // sRGB: linear to encoded
                val magnitude = if (value < 0.0) -value else value
                return Math.copySign(
                    if (magnitude >= 0.0031308049535603718) {
                        (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    } else {
                        // Below the threshold the curve is linear: 0.001 becomes 0.001 /
                        // 0.07739938080495357 ≈ 0.0129.
                        magnitude / 0.07739938080495357
                    },
                    value
                )
            }
            3 -> {
                // sRGB: encoded to linear
                val magnitude = if (value < 0.0) -value else value
                return Math.copySign(
                    if (magnitude >= 0.04045) {
                        Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    } else {
                        // Linear segment below 0.04045, e.g. 0.01 maps to about 0.000774; kinds
                        // other than 2 and 3 return the input unchanged.
                        0.07739938080495357 * magnitude
                    },
                    value
                )
            }
            else -> return value
        }
    }

    override fun countLength(editable: Editable?): Int {
        return TextInputLayout.a(editable)
    }

    /**
     * Kinds 7, 8 and 9 each pick their own registrar helper; every other kind uses the fourth.
     */
    override fun extract(context: Context): String {
        when (kind) {
            7 -> return FirebaseCommonRegistrar.c(context)
            8 -> return FirebaseCommonRegistrar.b(context)
            9 -> return FirebaseCommonRegistrar.d(context)
            else -> return FirebaseCommonRegistrar.a(context)
        }
    }

    /**
     * The task is never inspected, so the same debug message is logged on success and on failure.
     */
    override fun onComplete(reviewTask: Task<Any?>) {
        val logTag = "RateUsHandler"
        val successMsg = "In\u2011App Review flow complete"
        Log.d(logTag, successMsg)
    }

    /**
     * Kinds 21 and 22 route the error to their own handlers; all other kinds use z_2.
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        when (kind) {
            21 -> com.dortalor.sdk.ik_sdk.v.j.a(error)
            22 -> y_2.a(error)
            else -> z_2.a(error)
        }
    }

    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.a(exception)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // The first argument is always passed as null; only the billing result and purchase list
        // come from the caller.
        y2_2.a(null, result, purchases)
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        a0_2.a(configuration)
    }

    override fun onVerificationFinished(result: AdjustPurchaseVerificationResult) {
        com.dortalor.sdk.ik_sdk.e0.a_2.a(result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(input: Any?): Task<Any?> {
        // Kinds 17 and 18 pick their own static continuation and every other kind uses the third;
        // each cast throws ClassCastException if the input's runtime type does not match the
        // chosen branch.
        when (kind) {
            17 -> return FirebaseRemoteConfig.c(input as ConfigContainer?) as Task<Any?>
            18 -> return FirebaseRemoteConfig.e(input as ConfigFetchHandler.FetchResponse?) as Task<Any?>
            else -> return FirebaseRemoteConfig.f(input as ConfigFetchHandler.FetchResponse?) as Task<Any?>
        }
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // The texture is created with name 0 and detached from its GL context; its default buffer
        // size is taken from the request so frames arrive at that size.
        val texture = SurfaceTexture(0)
        val size = request.b
        texture.setDefaultBufferSize(size.width, size.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.provideSurface(
            surface,
            CameraXExecutors.a(),
            androidx.camera.core.internal.a_2(surface, texture)
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 13 uses one processor helper and every other kind uses the other.
        when (kind) {
            13 -> return FcmBroadcastProcessor.d(task)
            else -> return FcmBroadcastProcessor.c(task)
        }
    }

    /**
     * Declared after the methods but assigned in the constructor, which Kotlin permits for a val
     * without an initializer; it never changes after construction.
     */
    val kind: Int
}

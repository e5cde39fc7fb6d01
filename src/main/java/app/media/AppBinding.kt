package app.media

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.compat.workaround.a_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.provider.ConfigProvider
import collection.ObjectMap
import com.canhub.cropper.CropImageActivity
import com.google.gson.Gson
import translate.all.language.translator.cameratranslator.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lottie.LottieLogger
import ocr.CallbackDispatcher
import remoteconfig.ConfigReader
import remoteconfig.ConfigStorage
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import java.lang.reflect.Type

/**
 * Shared holder for several helpers; [kind] tells which one an instance is
 * and what the other slots hold.
 */
class AppBinding : ViewBinding {
    /**
     * Kinds 1, 2, 9 and 10 each have their own constructor below; getRoot casts owner as a view
     * for kinds 3 to 7 and any other kind.
     */
    val kind: Int
    val owner: Any?
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var extra: Any? = null

    constructor(kind: Int, owner: Any?, primary: Any?, secondary: Any?, tertiary: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
    }

    constructor() {
        kind = 9
        // Kind 9 is the config holder. tertiary must stay a ConfigStorage and extra a Gson,
        // because loadConfigMap casts both.
        owner = lazy(ConfigProvider(9))
        primary = ArrayList<Any>()
        ArrayList<Any>()
        secondary = HashMap<Any, Any>()
        tertiary = ConfigStorage()
        extra = Gson()
    }

    /**
     * Kind 2 is the image picker. registerForActivityResult must run before the activity reaches
     * STARTED, so build this while the activity is being created.
     */
    constructor(activity: CropImageActivity, callback: CallbackDispatcher) {
        kind = 2
        owner = callback
        primary = activity.getString(R.string.pick_image_chooser_title)
        // getGalleryIntents moves these packages to the front in this order.
        secondary = listOf(
            "com.google.android.apps.photos",
            "com.google.android.apps.photosgo",
            "com.sec.android.gallery3d",
            "com.oneplus.gallery",
            "com.miui.gallery"
        )
        extra = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            a_2(this, 28)
        )
    }

    constructor(context: TranslationWindowServiceKt) {
        kind = 1
        owner = context
    }

    /**
     * Kind 10 loads assets. tertiary is null when callback is not a View, so no AssetManager is
     * available then.
     */
    constructor(callback: Drawable.Callback?) {
        kind = 10
        owner = ObjectMap()
        primary = HashMap<Any, Any>()
        secondary = HashMap<Any, Any>()
        extra = ".ttf"
        if (callback !is View) {
            LottieLogger.warning("LottieDrawable must be inside of a view for images to work.")
            tertiary = null
        } else {
            tertiary = callback.context.assets
        }
    }

    /**
     * Reads the stored JSON and parses it; failures are ignored, the parsed map is
     * not kept and the current map is returned.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadConfigMap(): HashMap<*, *>? {
        runCatching {
            val gson = extra as Gson
            // A wrong slot type throws here, and runCatching absorbs it along with read and parse
            // errors.
            tertiary as ConfigStorage
            val json = withContext(
                Dispatchers.IO,
                ConfigReader(2, null) as suspend CoroutineScope.() -> String
            )
            gson.fromJson<HashMap<*, *>>(json, HashMap::class.java as Type)
        }
        return secondary as HashMap<*, *>?
    }

    /** Lists image picker intents, with the preferred gallery apps moved to the front. */
    @Suppress("UNCHECKED_CAST")
    fun getGalleryIntents(packageManager: PackageManager, action: String): ArrayList<Intent> {
        val intents = ArrayList<Intent>()
        // GET_CONTENT takes no data URI. Other actions target the external images collection.
        val galleryIntent = if (action == "android.intent.action.GET_CONTENT") {
            Intent(action)
        } else {
            Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        galleryIntent.type = "image/*"
        // API 33 adds the ResolveInfoFlags overload and deprecates the int-flags one.
        val resolveInfos = if (Build.VERSION.SDK_INT >= 33) {
            packageManager.queryIntentActivities(galleryIntent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            packageManager.queryIntentActivities(galleryIntent, 0)
        }
        for (info in resolveInfos) {
            // Copy so each entry gets its own component and package while galleryIntent stays
            // unchanged.
            val intent = Intent(galleryIntent)
            val activityInfo = info.activityInfo
            intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
            intent.setPackage(info.activityInfo.packageName)
            intents.add(intent)
        }
        val preferred = ArrayList<Intent>()
        // Example: resolved [X, B, A] and preferred [A, B] give [A, B, X]. Only the first intent
        // per package moves.
        for (packageName in secondary as List<String>) {
            val match = intents.firstOrNull { it.getPackage() == packageName }
            if (match != null) {
                intents.remove(match)
                preferred.add(match)
            }
        }
        intents.addAll(0, preferred)
        return intents
    }

    /**
     * Releases the display, then the reader, then the projection. Each slot is nulled, so a second
     * call does nothing.
     */
    fun stopScreenCapture() {
        Log.d("ScreenCaptureHelper", "stopScreenCapture() called -> releasing resources.")
        extra = null
        (secondary as VirtualDisplay?)?.release()
        secondary = null
        (tertiary as ImageReader?)?.close()
        tertiary = null
        (primary as MediaProjection?)?.stop()
        primary = null
    }

    /**
     * owner must be the matching view type. For kinds 1, 2, 9 and 10 it is not, so this cast
     * throws.
     */
    override fun getRoot(): View {
        return when (kind) {
            3 -> owner as ConstraintLayout
            4 -> owner as ConstraintLayout
            5 -> owner as ConstraintLayout
            6 -> owner as ConstraintLayout
            7 -> owner as CardView
            else -> owner as ConstraintLayout
        }
    }
}

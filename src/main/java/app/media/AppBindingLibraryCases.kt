/*
 * Keeps one of three roles in shared untyped slots: each constructor fills the slots for its kind,
 * and each method casts them back to the types that kind stored, so a method works only on a
 * holder built by the matching constructor. loadConfigMap expects the kind 9 slots and
 * getGalleryIntents the kind 2 package list. The kind 10 constructor only stores an object map,
 * two maps, a font extension and an AssetManager.
 */
package app.media

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.compat.workaround.a_2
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
import java.lang.reflect.Type

/**
 * The cases of AppBinding that the screen capture helper and the bindings do not use, moved here
 * unchanged and kept out of the build: Android Image Cropper's image picker (kind 2 and its gallery
 * intents), Lottie's asset holder (kind 10, its object map and logger are Lottie internals) and the
 * config holder (kind 9), whose only user, remoteconfig/ConfigContinuation, is out of the build too.
 */
private class AppBindingLibraryCases {
    /**
     * Set once by each constructor, to 9, 2 or 10.
     */
    private var kind: Int = 0
    private var owner: Any? = null
    private var primary: Any? = null
    private var secondary: Any? = null
    private var tertiary: Any? = null
    private var extra: Any? = null

    constructor() {
        kind = 9
        // Kind 9 is the config holder. tertiary must stay a ConfigStorage and extra a Gson,
        // because loadConfigMap casts both.
        owner = lazy(ConfigProvider(9))
        primary = ArrayList<Any>()
        ArrayList<Any>()
        // The map loadConfigMap returns; it starts empty.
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
        // The chooser title text is read from resources once, at construction.
        primary = activity.getString(R.string.pick_image_chooser_title)
        // getGalleryIntents moves these packages to the front in this order.
        secondary = listOf(
            "com.google.android.apps.photos",
            "com.google.android.apps.photosgo",
            "com.sec.android.gallery3d",
            "com.oneplus.gallery",
            "com.miui.gallery"
        )
        // The launcher is kept in extra, and its result goes to the a_2 object created with this
        // holder.
        extra = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            a_2(this, 28)
        )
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
        // The block's value is thrown away, even after a successful parse, so a freshly built kind
        // 9 holder returns the empty map from its constructor whatever the stored JSON holds.
        runCatching {
            val gson = extra as Gson
            // A wrong slot type throws here, and runCatching absorbs it along with read and parse
            // errors.
            tertiary as ConfigStorage
            // withContext suspends the caller, runs the ConfigReader block on the IO dispatcher
            // and resumes with its String.
            val json = withContext(
                Dispatchers.IO,
                ConfigReader(2, null) as suspend CoroutineScope.() -> String
            )
            // With the raw HashMap class Gson gets no key or value types and falls back to its
            // defaults, so a JSON number comes back as a Double.
            gson.fromJson<HashMap<*, *>>(json, HashMap::class.java as Type)
        }
        // This cast is outside runCatching, so a secondary of the wrong type throws to the caller.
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
        // Makes one intent per resolved activity, so a package with two matching activities yields
        // two intents.
        for (info in resolveInfos) {
            // Copy so each entry gets its own component and package while galleryIntent stays
            // unchanged.
            val intent = Intent(galleryIntent)
            val activityInfo = info.activityInfo
            // Setting both component and package aims each intent at exactly that activity.
            intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
            intent.setPackage(info.activityInfo.packageName)
            intents.add(intent)
        }
        val preferred = ArrayList<Intent>()
        // Example: resolved [X, B, A] and preferred [A, B] give [A, B, X]. Only the first intent
        // per package moves.
        for (packageName in secondary as List<String>) {
            // A preferred package that resolved no activity matches nothing and is skipped.
            val match = intents.firstOrNull { it.getPackage() == packageName }
            if (match != null) {
                intents.remove(match)
                preferred.add(match)
            }
        }
        // Inserting at index 0 puts the preferred intents first in their listed order; the rest
        // keep their order.
        intents.addAll(0, preferred)
        return intents
    }
}

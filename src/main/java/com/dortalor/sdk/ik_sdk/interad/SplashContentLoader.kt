/*
 * Fills a splash-style ad screen on an IkmASideC activity and works out which activity class it
 * should lead to. load reads a HashMap extra from the launching intent and loads the app icon with
 * Glide. It then picks the target class from a notification extra, a class name stored in
 * preferences, or the package's launch activity, recording fallbacks in
 * FcmNotificationHelper.activityClass. Title, description, image and button label come from keys
 * of the map. Views are touched on the caller's context between background switches, so load
 * belongs on the main thread.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.content.Intent
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dortalor.android.sdk.activity.IkmASideC
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper
import androidx.core.content.IntentCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.R

internal class SplashContentLoader(
    private val activity: IkmASideC,
    var targetClassRef: Class<*>?,
) {

    suspend fun load() {
        val feedData = withContext(Dispatchers.Default) {
            val intent = activity.intent
            // API 33 and up use the typed IntentCompat lookup, while older releases cast the raw
            // extra; either path yields null instead of throwing.
            val extra: Serializable? = if (intent != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    runCatching { IntentCompat.getSerializableExtra(intent, AD_DATA_EXTRA, HashMap::class.java) }.getOrNull()
                } else {
                    runCatching {
                        intent.getSerializableExtra(AD_DATA_EXTRA) as? HashMap<*, *>
                    }.getOrNull()
                }
            } else {
                null
            }
            // Both branches already give a HashMap or null, so this cast only narrows the
            // Serializable type.
            extra as HashMap<*, *>?
        }

        val appIconSrc = withContext(Dispatchers.Default) {
            activity.packageManager.getApplicationIcon(activity.applicationInfo)
        }
        // A missing ikAsIcon view makes the !! throw, which runCatching absorbs so the rest of the
        // screen still fills.
        runCatching {
            val appIconView = activity.findViewById<ImageView?>(R.id.ikAsIcon)
            Glide
                .with(activity)
                .load(appIconSrc)
                .transform(CircleCrop())
                .downsample(DownsampleStrategy.AT_MOST)
                .into(appIconView!!)
        }

        var targetPackage =
            activity.intent?.getStringExtra(SDKDataHolder.FFun.getNotificationDestinationActivity())

        // The fallback chain runs only when the notification extra is absent or blank, and a
        // stored splash class name wins over the launcher activity.
        if (targetPackage.isNullOrBlank()) {
            try {
                val splashClassRaw = withContext(Dispatchers.IO) {
                    PrefValueLoader(SPLASH_CLASS_PREF)
                }
                // A missing preference makes !! throw, and an unknown name makes forName throw;
                // both land in the catch below.
                val splashClass = Class.forName(splashClassRaw!!)
                FcmNotificationHelper.activityClass = splashClass
                targetPackage = splashClass.name
                // Built but not started here
                Intent(activity, splashClass)
            } catch (e: Exception) {
                val launch =
                    activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                runCatching {
                    FcmNotificationHelper.activityClass =
                        Class.forName(launch?.component?.className ?: "")
                    targetPackage = launch?.component?.className ?: ""
                }
            }
        }
        runCatching {
            // A blank or unknown name throws here and leaves targetClassRef as it was, so the
            // check below can fall back to the helper's class.
            targetClassRef = Class.forName(targetPackage ?: "")
        }
        if (targetClassRef == null) {
            targetClassRef = FcmNotificationHelper.activityClass
        }

        activity.findViewById<TextView?>(R.id.ikAsTitle)?.let { view ->
            val text = withContext(Dispatchers.Default) {
                // Each field is read by key and turned to text, and a missing map or key shows an
                // empty string.
                runCatching { feedData?.get("title")?.toString() }.getOrNull()
            }
            view.text = text.orEmpty()
        }
        activity.findViewById<TextView?>(R.id.ikAsDescription)?.let { view ->
            val text = withContext(Dispatchers.Default) {
                runCatching { feedData?.get("description")?.toString() }.getOrNull()
            }
            view.text = text.orEmpty()
        }

        val imageView = activity.findViewById<ImageView?>(R.id.ikAsImage)
        val imageUrl = withContext(Dispatchers.Default) {
            runCatching { feedData?.get("imageUrl")?.toString() }.getOrNull()
        }
        val safeUrl = imageUrl.orEmpty()
        // A blank or missing imageUrl shows the bundled default drawable; otherwise the URL loads
        // with corners rounded by the ads_margin_gone dimension.
        if (safeUrl.isBlank()) {
            runCatching {
                Glide
                    .with(activity)
                    .load(R.drawable.img_ikm_nf_default)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .into(imageView!!)
            }
        } else {
            runCatching {
                Glide
                    .with(activity)
                    .asDrawable()
                    .load(safeUrl)
                    .transform(
                        RoundedCorners(
                            activity.resources.getDimensionPixelSize(R.dimen.ads_margin_gone)
                        )
                    )
                    .downsample(DownsampleStrategy.AT_MOST)
                    .into(imageView!!)
            }
        }

        // Without an ikAsTvAction view, load returns here after every other view is filled.
        val actionView = activity.findViewById<TextView?>(R.id.ikAsTvAction) ?: return
        val buttonLabel = withContext(Dispatchers.Default) {
            runCatching { feedData?.get("buttonTitle")?.toString() }.getOrNull()
        }
        val labelSafe = buttonLabel.orEmpty()
        // A blank label, including whitespace only, falls back to "Open".
        actionView.text = if (labelSafe.isNotBlank()) labelSafe else "Open"
    }

    /**
     * These hold the preference key for the stored splash activity name and the intent extra key
     * carrying the ad's data map.
     */
    private companion object {
        const val SPLASH_CLASS_PREF = "splash_name_shf"
        const val AD_DATA_EXTRA = "ik_hp_mdt"
    }
}

/*
 * Extension helpers for screens: they build the app's bottom-sheet dialog, open the privacy policy
 * in a custom tab, start interstitial ad loads and shows through AdController, and schedule a
 * one-shot RandomAlarm broadcast. Each ad helper creates a fresh LifecycleAdManager tied to the
 * given Lifecycle. It registers the caller's listener under a random UUID and hands the same key
 * to the SDK callback object. The alarm helper avoids scheduling twice for the same request code
 * by first probing for an existing PendingIntent.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.Window
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads6.AdLoadCallback
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdListener

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.UUID

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.notifications.RandomAlarm
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

import app.ads.lifecycle.LifecycleAdManager
import app.consent.AdConfig
import app.domain.AlarmViewModel
import app.scope.TaggedHolder
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.listener.AdsListener

inline fun MainActivity.createBottomSheetDialog(
    viewBinding: ViewBinding
): BottomSheetDialog {
    // The dialog starts expanded, closes on back or an outside touch, and animates its dismissal.
    val bottomSheetDialog = BottomSheetDialog(this, R.style.customBottomSheetDialogSize)
    val window: Window? = bottomSheetDialog.window
    if (window != null) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    bottomSheetDialog.setCancelable(true)
    bottomSheetDialog.setCanceledOnTouchOutside(true)
    bottomSheetDialog.setContentView(viewBinding.getRoot())
    bottomSheetDialog.setDismissWithAnimation(true)
    bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)

    // This second background replaces the transparent one set above.
    val window2: Window? = bottomSheetDialog.window
    if (window2 != null) {
        val displayMetrics = DisplayMetrics()
        window2.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)

        val drawable1 = GradientDrawable()
        val drawable2 = GradientDrawable()
        drawable2.setShape(GradientDrawable.RECTANGLE)
        drawable2.setColor(Color.WHITE)

        // The white layer only covers the bottom 8 pixels of the screen
        val layerDrawable = LayerDrawable(arrayOf<Drawable?>(drawable1, drawable2))
        // Pushes the white layer down to the last 8 pixels: on a 2400-pixel-high display it spans
        // 2392 to 2400, while the upper layer has no colour set.
        layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels - 8)

        window2.setBackgroundDrawable(layerDrawable)
    }

    return bottomSheetDialog
}

fun Context.openPolicyPage(myContext: Context) {
    // Clears the ad flag and records isOutside in the default preferences before leaving the app
    // for the browser.
    AdConfig.showingAd = false
    val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext)
    sharedPref.edit().putBoolean("isOutside", true).apply()
    val builder = CustomTabsIntent.Builder()
    builder.setToolbarColor(Color.BLACK)
    builder.setShowTitle(true)
    val customTabsIntent = builder.build()
    val pm: PackageManager = myContext.packageManager
    // The page launches when any installed activity resolves the custom-tab intent; otherwise a
    // toast is shown.
    val otherAppList = pm.queryIntentActivities(customTabsIntent.intent, 0)

    val hasChrome = otherAppList.isNotEmpty()

    if (hasChrome) {
        customTabsIntent.launchUrl(myContext, Uri.parse("https://studio.example/privacy-policy.html"))
    } else {
        Toast.makeText(myContext, "Chrome not installed", Toast.LENGTH_LONG).show()
    }
}

fun Activity.showInterstitialAd(
    nameScreen: String,
    callback: AdLoadListener,
    parentLifecycle: Lifecycle
) {
    val appPrefs = com.bumptech.glide.d_2.j(this)
    val lifecycleAdManager = LifecycleAdManager(parentLifecycle)

    // A fresh random key per call links the callback stored in adCache to the AdLoadCallback built
    // with the same key.
    val keyAd = UUID.randomUUID().toString()
    lifecycleAdManager.adCache.put(keyAd, callback)

    AdController.loadAd(
        nameScreen,
        AdLoadCallback(lifecycleAdManager,keyAd)
    )
}
fun Activity.showLoadingInterstitialAd(
    nameScreen: String,
    callback: AdsListener,
    loadingInterstitialAdDialogs: TaggedHolder,
    parentLifecycle: Lifecycle
) {
    val appPrefs = com.bumptech.glide.d_2.j(this)
    val lifecycleAdManager = LifecycleAdManager(parentLifecycle)

    val uuid = UUID.randomUUID().toString()
     // The listener is set before showAd so the same instance can be passed as its last argument.
     lifecycleAdManager.listener = LanguageSelectListener(
        loadingInterstitialAdDialogs,
        parentLifecycle
    )

    // The uuid stored with the callback is the same one handed to InterstitialAdListener below.
    lifecycleAdManager.pendingAds[uuid] = callback

    val activityReference: Reference<Activity?> = WeakReference<Activity?>(this)
    AdController.showAd(
        activityReference.get(),
        nameScreen,
            InterstitialAdListener(
                lifecycleAdManager,
                this,
                uuid,
                nameScreen,
            ),
        true,
        lifecycleAdManager.listener
    )
}
fun Context.scheduleRandomAlarm(
    alarmViewModel: AlarmViewModel,
    requestCode: Int,
    delayMs: Long
) {
    try {
        // Gives the view model a chance to create its AlarmManager before the later lookup.
        if (alarmViewModel.alarmManager == null) {
            alarmViewModel.getAlarmManager(this)
        }

        val alarmIntent = Intent(this, RandomAlarm::class.java)
        alarmIntent.putExtra("requestCode", requestCode)

        // FLAG_NO_CREATE returns null instead of creating an intent, so this only checks whether
        // one already exists for requestCode. Android 12 and later require an explicit mutability
        // flag, hence FLAG_IMMUTABLE.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            android.app.PendingIntent.getBroadcast(
                this,
                requestCode,
                alarmIntent,
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_NO_CREATE
            )
        } else {
            android.app.PendingIntent.getBroadcast(
                this,
                requestCode,
                alarmIntent,
                android.app.PendingIntent.FLAG_NO_CREATE
            )
        }

        // An alarm is set only when the probe found nothing: if a PendingIntent already exists for
        // requestCode 7, this call schedules nothing.
        if (pendingIntent == null) {
            val newPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                android.app.PendingIntent.getBroadcast(
                    this,
                    requestCode,
                    alarmIntent,
                    android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                android.app.PendingIntent.getBroadcast(
                    this,
                    requestCode,
                    alarmIntent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            // ELAPSED_REALTIME counts from boot and does not wake the device, so a delayMs of
            // 60000 fires one minute after now. A null manager skips scheduling.
            alarmViewModel.getAlarmManager(this)?.set(
                android.app.AlarmManager.ELAPSED_REALTIME,
                android.os.SystemClock.elapsedRealtime() + delayMs,
                newPendingIntent!!
            )
        }
    } catch (e: Exception) {
    }
}


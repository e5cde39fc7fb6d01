/*
 * Decides, from a remote config value and two stored counters, whether a quick-translate tap
 * starts the foreground service, shows a reward-unlock dialog or opens the in-app purchase screen.
 * The remote value is fetched on each call and cached on the activity along with the mode derived
 * from it. The qt_free_used and qt_ads_used counters come from PreferenceStore. Only the free
 * counter is increased here; the dialog passes the current ad count to MainServiceStarter.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.consent.RemoteConfigRepository
import app.dialog.PreferenceStore
import app.overlay.listeners.MultiActionClickListener
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

suspend fun quickTranslateFlow(activity: MainActivity, serviceIntent: Intent) {
    val remoteValues = RemoteConfigRepository.getRemoteConfigData()
    // A null config becomes an empty map, so the lookup below misses and the mode falls back to 0,
    // the unlimited free path.
    activity.remoteConfigValues = if (remoteValues != null) remoteValues else hashMapOf()
    val dialogueValue = activity.remoteConfigValues["quick_translate_reward_dialog"]?.getLong()?.toInt() ?: 0
    activity.quickTranslateMode = dialogueValue
    Log.d(activity.TAG, "Remote config quick_translate_reward_dialog=$dialogueValue")

    val mode = activity.quickTranslateMode
    val store = PreferenceStore(activity)

    // The -1 default marks a missing key; it and any other negative stored count are treated as 0.
    val rawFreeUsed = store.prefs.getInt("qt_free_used", -1)
    val freeUsed = if (rawFreeUsed >= 0) rawFreeUsed else 0
    val rawAdsUsed = store.prefs.getInt("qt_ads_used", -1)
    val adsUsed = if (rawAdsUsed >= 0) rawAdsUsed else 0

    Log.d(
        activity.TAG,
        "handleQuickTranslateFlow → mode=$mode, freeUsedRaw=$rawFreeUsed → freeUsed=$freeUsed, adsUsedRaw=$rawAdsUsed → adsUsed=$adsUsed"
    )

    // Mode 0: always free, 1: paywall, 2/3: two free taps, then up to `mode` rewarded unlocks
    when (mode) {
        0 -> {
            Log.d(activity.TAG, "Mode=0: unlimited free → starting service")
            ContextCompat.startForegroundService(activity, serviceIntent)
            activity.onServiceStarted()
        }

        1 -> {
            Log.d(activity.TAG, "Mode=1: paywall immediately → showing IAP")
            activity.prepareIap()
            activity.showIap()
        }

        2, 3 -> {
            Log.d(activity.TAG, "Mode=$mode: trial+ads flow")
            when {
                // Free taps are checked before ads: with freeUsed 1 the tap is granted and 2 is
                // saved, so the next tap moves on to the ad check.
                freeUsed < 2 -> {
                    val newCount = freeUsed + 1
                    Log.d(activity.TAG, "  freeUsed<$freeUsed (2) → granting free tap #$newCount")
                    store.putInt2(newCount, "qt_free_used")
                    ContextCompat.startForegroundService(activity, serviceIntent)
                    activity.onServiceStarted()
                }

                // With mode 3 and adsUsed 2 the dialog still appears; at adsUsed 3 the flow falls
                // through to the purchase screen.
                adsUsed < mode -> {
                    Log.d(
                        activity.TAG,
                        "  freeUsed exhausted, adsUsed=$adsUsed < mode($mode) → showing reward dialog"
                    )
                    val onGranted = MainServiceStarter(store, adsUsed, activity, serviceIntent)
                    val dialog = Dialog(activity, R.style.CustomDialog1).apply {
                        setContentView(R.layout.dialogue_premium_unlock_layout)
                        // Back presses and outside touches do not close the dialog, so the user
                        // must pick one of its three views.
                        setCancelable(false)
                        findViewById<View>(R.id.linRewarded)
                            .setOnClickListener(MultiActionClickListener(2, this, activity, onGranted))

                        findViewById<View>(R.id.closeImage)
                            .setOnClickListener(DismissDialogClickListener(this,0))
                        findViewById<View>(R.id.linSubscribe)
                            .setOnClickListener(MainDialogClickListener(this,activity,0))
                    }
                    dialog.show()
                }

                else -> {
                    Log.d(activity.TAG, "  free and ad-unlocks exhausted → falling back to IAP")
                    activity.prepareIap()
                    activity.showIap()
                }
            }
        }

        else -> {
            Log.d(activity.TAG, "Unknown mode=$mode → defaulting to IAP")
            activity.prepareIap()
            activity.showIap()
        }
    }
}

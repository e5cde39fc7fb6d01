/*
 * Handles clicks for several MainActivity controls, with the constructor's mode choosing the
 * action. Modes 0 and 1 open the favourite or recent list for a result, modes 2 and 3 close the
 * bottom sheet, with 2 also calling finishAffinity, mode 4 sends the user to this app's system
 * settings page, and the rest open the policy page. Each branch works through fields and methods
 * of the activity, so those must be set up before a click arrives.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.consent.AdConfig
import app.dialog.openPolicyPage
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainClickListener(
    private val activity: MainActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {

                // The launch runs only when isDoubleClick() returns true; the popup is dismissed
                // first, and request code 3 marks favourites while 4 marks recent.
                if (isDoubleClick()) {
                    activity.popupWindow?.dismiss()
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            FavRecentActivity::class.java
                        ).putExtra("screen", "Favourite"), 3
                    )
                }
                // Unlike mode 1, this event is logged on every click, even when the guard blocks
                // the launch.
                AnalyticsLogger.logEvent("dictionary_fav_click".lowercase(), true)
            }

            1 -> {
                if (isDoubleClick()) {
                    activity.popupWindow?.dismiss()
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            FavRecentActivity::class.java
                        ).putExtra("screen", "Recent"), 4
                    )
                    AnalyticsLogger.logEvent("dictionary_recent_click".lowercase(), true)
                }
            }

            2 -> {
                // The exit event is logged only when a sheet was actually showing; it is collapsed
                // before being dismissed.
                if (activity.bottomSheetDialog?.isShowing == true) {
                    activity.bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.bottomSheetDialog?.dismiss()
                    AnalyticsLogger.logEvent(
                        "screen_active".lowercase(),
                        true,
                        "action_type" to "dialog",
                        "action_name" to "exit"
                    )
                }
                // finishAffinity runs whether or not a sheet was open, ending this activity and
                // those below it in the task.
                activity.finishAffinity()
            }

            3 -> {
                // Same as mode 2, but the activity stays open.
                if (activity.bottomSheetDialog?.isShowing == true) {
                    activity.bottomSheetDialog?.behavior?.state =
                        BottomSheetBehavior.STATE_COLLAPSED
                    activity.bottomSheetDialog?.dismiss()
                    AnalyticsLogger.logEvent(
                        "screen_active".lowercase(),
                        true,
                        "action_type" to "dialog",
                        "action_name" to "exit"
                    )
                }
            }
            4 -> {
                // The ad flag is cleared and isOutside stored before the settings screen opens, so
                // both hold while the user is away; apply() writes asynchronously.
                AdConfig.showingAd = false
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity.application)
                prefs.edit().putBoolean("isOutside", true).apply()
                // The package URI scopes the settings screen to this app, and its return comes
                // back through activityResultLauncher.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.activityResultLauncher.launch(intent)
                activity.dialog?.dismiss()
            }

            5 -> {
                // Mode 5 and every other mode open the policy page.
                activity.openPolicyPage(activity)
            }

            else -> {
                activity.openPolicyPage(activity)
            }
        }
    }
}

/*
 * Routes permission outcomes back to the main screen. kind picks the path, and source is a
 * FilesFragment for kind 2 and a MainActivity for the other kinds. Kinds 2 and 0 handle storage
 * permission and end grants in onStoragePermissionGranted. Other kinds continue the main flow
 * after either a grant or a denial.
 */
package app.ui.callbacks

import android.content.Context
import android.preference.PreferenceManager
import app.permission.PermissionHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.FilesFragment

class MainPermissionCallback(private val source: Any, private val kind: Int) : PermissionHandler() {

    override fun onPermissionDenied(context: Context, deniedPermissions: java.util.ArrayList<String>) {
        when (kind) {
            2 -> {
                super.onPermissionDenied(context, deniedPermissions)
                // The cast throws if source is not a FilesFragment, and the fragment must be
                // attached to a MainActivity.
                val frag = source as FilesFragment
                val pregModal = (frag.activity as MainActivity).storagePermissionDialog
                // The sheet is shown only when it exists and is not already visible, so a repeated
                // denial leaves a visible sheet alone.
                if (pregModal != null && !pregModal.isShowing) {
                    pregModal.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    pregModal.show()
                    if (frag.activity != null) {
                        val params = arrayOf(Pair("action_type", "dialog"), Pair("action_name", "storagePermission"))
                        AnalyticsLogger.logEvent("screen_active".lowercase(Locale.ROOT), true, *params)
                    }
                }
            }
            // A denial from the main screen only closes the storage sheet, if one exists.
            0 -> {
                super.onPermissionDenied(context, deniedPermissions)
                val pregModal = (source as MainActivity).storagePermissionDialog
                if (pregModal != null) {
                    pregModal.dismiss()
                }
            }
            else -> {
                // Unlike kinds 0 and 2, this path skips the base handler and simply continues.
                val activity = source as MainActivity
                activity.continueAfterPermission()
            }
        }
    }

    override fun onPermissionsResult() {
        when (kind) {
            2 -> {
                val activity = (source as FilesFragment).activity as MainActivity
                activity.onStoragePermissionGranted()
            }
            0 -> {
                val activity = source as MainActivity
                val pregModal = activity.storagePermissionDialog
                if (pregModal != null) {
                    pregModal.dismiss()
                }
                activity.onStoragePermissionGranted()
            }
            else -> {
                val activity = source as MainActivity
                activity.onPermissionGranted()
                activity.refreshAfterPermission()
                activity.continueAfterPermission()
            }
        }
    }

    /**
     * Only kind 1 adds behaviour here; every other kind uses just the base handling.
     */
    override fun onPermissionDeniedForever(context: Context, permanentlyDeniedPermissions: java.util.ArrayList<String>, deniedPermissions: java.util.ArrayList<String>) {
        when (kind) {
            1 -> {
                super.onPermissionDeniedForever(context, permanentlyDeniedPermissions, deniedPermissions)
                val activity = source as MainActivity
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                // The flag is saved with apply, which writes asynchronously, before the flow
                // continues.
                prefs.edit().putBoolean("denyAndDontAskAgain", true).apply()
                activity.continueAfterPermission()
            }
            else -> {
                super.onPermissionDeniedForever(context, permanentlyDeniedPermissions, deniedPermissions)
            }
        }
    }
}

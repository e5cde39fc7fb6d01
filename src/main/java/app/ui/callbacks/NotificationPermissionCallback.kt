/*
 * Continues the splash flow once the notification-permission request resolves. Granted, denied and
 * permanently denied each end by calling showSplashAd, so the splash proceeds whatever the user
 * chose.
 */
package app.ui.callbacks

import android.content.Context
import android.util.Log
import app.dialog.PreferenceStore
import app.permission.PermissionHandler
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

class NotificationPermissionCallback(private val activity: SplashActivity, private val prefs: PreferenceStore) :
    PermissionHandler() {

    override fun onPermissionDenied(context: Context, deniedPermissions: ArrayList<String>) {
        Log.d(activity.logTag, "POST_NOTIFICATIONS permission denied")
        activity.showSplashAd()
    }

    override fun onPermissionsResult() {
        Log.d(activity.logTag, "POST_NOTIFICATIONS permission granted")
        activity.showSplashAd()
    }

    override fun onPermissionDeniedForever(context: Context, deniedPermissions: ArrayList<String>, allowedPermissions: ArrayList<String>) {
        // Not the base class's path: it calls onPermissionDenied, which would show the splash ad
        // (and route) a second time.
        Log.d(activity.logTag, "POST_NOTIFICATIONS permission just blocked")

        // Only this path persists the denyAndDontAskAgain flag, and it uses apply, which writes
        // asynchronously; grant and plain denial leave preferences untouched.
        prefs.prefs.edit().putBoolean("denyAndDontAskAgain", true).apply()

        activity.showSplashAd()
    }

}

/*
 * Routes activity results, bottom navigation selections and focus changes of the history search
 * field back into MainActivity as calls on the activity. The mode given at construction decides
 * which result branch runs. Mode 0 handles screen capture consent, mode 1 rechecks purchases and
 * notification permission, mode 2 syncs the copy translation setting with overlay access, and any
 * other mode reports overlay access. Navigation and focus handling ignore the mode.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dortalor.sdk.ik_sdk.billing.BillingManager
import app.dialog.VisibilityListener
import app.holder.PoolHolder
import app.util2.AppUtils
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class ActivityCallback(
    private val activity: MainActivity,
    private val mode: Int,
) : ActivityResultCallback<Any>,
    BottomNavigationView.OnNavigationItemSelectedListener,
    VisibilityListener {

    /**
     * Only on focus loss: a query that is blank once spaces and newlines are removed makes the
     * search field drop focus, while a field holding text keeps it.
     */
    override fun onVisibilityChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            val query = activity.mainDialog?.mainBinding?.historyBinding?.searchLayout?.searchInput?.text.toString()
            if (AppUtils.removeSpacesAndNewlines(query).isEmpty()) {
                activity.mainDialog?.mainBinding?.historyBinding?.searchLayout?.searchInput?.clearFocus()
            }
        }
    }

    override fun onActivityResult(result: Any) {
        // The callback is typed for Any, so the result must be an ActivityResult here; any other
        // object throws ClassCastException.
        val result = result as ActivityResult
        when (mode) {
            0 -> {

                // Capture consent counts only with RESULT_OK and a data intent, since both are
                // forwarded below.
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {

                    // The intent targets TranslationWindowServiceKt and carries the result code
                    // and consent data as the RESULT_CODE and DATA extras; it is handed to the
                    // activity rather than started here.
                    val intent = android.content.Intent(activity, TranslationWindowServiceKt::class.java).apply {
                        putExtra("RESULT_CODE", result.resultCode)
                        putExtra("DATA", result.data)
                    }

                    Log.d(activity.logTag, "Screen recording granted → handling QuickTranslate flow")
                    // Running in lifecycleScope ties the flow to the activity, so it is cancelled
                    // if the activity is destroyed first.
                    activity.lifecycleScope.launch {
                        activity.handleQuickTranslateFlow(intent)
                    }
                } else {
                    Log.d(activity.logTag, "Screen recording NOT granted → UI stays off")
                    activity.onPermissionDenied()
                }
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Mode 1 of BillingResultListener only stores the purchase flag, without
                    // touching the premium UI.
                    BillingManager.reCheckIAP(BillingResultListener(activity, 1), false)
                    // The permission is checked by its string name; when granted the activity is
                    // notified, otherwise only a log entry is made.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        activity.onNotificationGranted()
                    } else {
                        PoolHolder.DEFAULT_POOL.d("Notification permission not granted")
                    }
                }
            }

            2 -> {
                if (result.resultCode == Activity.RESULT_OK || Settings.canDrawOverlays(activity)) {
                    // The stored "copy_translation" flag and the switch follow the actual overlay
                    // permission; the settings screen's result code does not report a grant, and
                    // a non-OK result without the permission leaves both unchanged.
                    if (Settings.canDrawOverlays(activity)) {
                        d_2.j(activity).setBoolean("copy_translation", true)
                        activity.copyTranslationConversation.isChecked = true
                    } else {
                        activity.copyTranslationConversation.isChecked = false
                        d_2.j(activity).setBoolean("copy_translation", false)
                    }
                }
            }

            else -> {
                // Denial covers any result without overlay permission, whatever the result code.
                if (result.resultCode == Activity.RESULT_OK || activity.permissionHelper.hasOverlayPermission(activity)) {
                    // After an OK result the permission is still queried, because the result code
                    // alone does not show that overlay access was granted.
                    if (activity.permissionHelper.hasOverlayPermission(activity)) {
                        activity.onOverlayGranted()
                    } else {
                        activity.onPermissionDenied()
                    }
                } else {
                    activity.onPermissionDenied()
                }
            }
        }
    }

    /**
     * Menu items map to tab indices 0 to 4 in the order home, conversation, files, dictionary,
     * phrases.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                activity.selectTab(0)
            }
            R.id.conversation -> {
                activity.selectTab(1)
            }
            R.id.files -> {
                activity.selectTab(2)
            }
            R.id.dictionary -> {
                activity.selectTab(3)
            }
            R.id.phrases -> {
                activity.selectTab(4)
            }
        }
        // True is returned even for an unmatched id, so the bar marks any tapped item as selected
        // while the tab stays unchanged.
        return true
    }

}

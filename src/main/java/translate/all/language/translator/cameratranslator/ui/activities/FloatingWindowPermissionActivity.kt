/*
 * Explains the draw-over-other-apps permission and sends the user to the system overlay settings
 * for this package. The subtitle is built from two HTML string resources styled with spans.
 * Tapping allow starts the settings screen and, once per instance, registers this activity as an
 * app-op listener whose onOpChanged relaunches it; onDestroy unregisters it. onPostResume closes
 * the screen as soon as Settings.canDrawOverlays is true, and cancel and back close it too. All
 * three exits return RESULT_OK, so a caller has to check the permission itself.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import app.ui.callbacks.LocalizedActivity
import com.bumptech.glide.d_2
import app.dialog.openPolicyPage
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.databinding.ActivityFloatingWindowPermissionBinding

class FloatingWindowPermissionActivity : LocalizedActivity(),
    View.OnClickListener, AppOpsManager.OnOpChangedListener {

    /**
     * This stays null until allow is tapped. The null check there keeps the listener from being
     * registered twice, and onDestroy only stops watching when it was set.
     */
    var appOpsManager: AppOpsManager? = null
    var _binding: ActivityFloatingWindowPermissionBinding? = null

    /**
     * This request code is handed to startActivityForResult for the settings screen.
     */
    val overlayRequestCode = 5



    override fun onDestroy() {
        super.onDestroy()
        try {
            try {
                appOpsManager?.stopWatchingMode(this)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } catch (ignored: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityFloatingWindowPermissionBinding.inflate(layoutInflater)

        d_2.setWhiteStatusBar(this)
        d_2.useDarkStatusBarIcons(this)
        setContentView(_binding?.root)
        val notiSource =
            Html.fromHtml(
                getString(R.string.app_system_overlay_permission_description)
            )
        // The description gets one grey span over its full length, and the allow word below gets
        // black plus bold. The subtitle therefore reads as grey text ending in a bold label;
        // TextUtils.concat keeps both sets of spans and the plain space between them.
        val messageStuff = SpannableString(notiSource)
        messageStuff.setSpan(
            ForegroundColorSpan(Color.parseColor("#686b78")), 0, messageStuff.length, 0
        )
        val messageStuff1 = Html.fromHtml(
            getString(R.string.allow)
        )
        val messageStuff2 = SpannableString(messageStuff1)
        messageStuff2.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            0,
            messageStuff2.length,
            0
        )
        messageStuff2.setSpan(StyleSpan(Typeface.BOLD), 0, messageStuff2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        _binding?.subTitle?.text = TextUtils.concat(messageStuff, SpannableString(" "), messageStuff2)

        _binding?.notiPrivacyPolicyText?.setOnClickListener(this)
        _binding?.notiTermText?.setOnClickListener(this)
        _binding?.canceloButton?.setOnClickListener(this)
        _binding?.allowButton?.setOnClickListener(this)

    }

    /**
     * This leaves with RESULT_OK and an empty intent whatever the permission state, so the result
     * code alone does not say whether the permission was granted.
     */
    override fun onBackPressed() {
        setResult(
            Activity.RESULT_OK, Intent().apply {

            }
        )
        finish()
    }

    override fun onClick(v: View) {
        if (v == _binding?.notiPrivacyPolicyText) {
            this.openPolicyPage(this)
        } else if (v == _binding?.notiTermText) {
            this.openPolicyPage(this)

        } else if (v == _binding?.canceloButton) {
            onBackPressed()

        } else if (v == _binding?.allowButton) {
            // A failure to launch the settings screen is swallowed. In that case no watcher is
            // registered either, since registration comes after the launch.
            try {
                // The package: URI points the settings screen at this app's own entry instead of
                // the list of all apps.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                        "package:" + applicationContext.packageName
                    )
                )
                startActivityForResult(intent, overlayRequestCode)
                // Watch app-op changes so this screen is brought back once the user returns
                if (appOpsManager == null) {


                    val packageName = this.packageName
                    appOpsManager =
                        getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    if (appOpsManager != null) {
                        try {
                            appOpsManager!!.startWatchingMode(
                                AppOpsManager.OPSTR_GET_USAGE_STATS, packageName, this
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (ignored: java.lang.Exception) {

            }

        }
    }

    override fun onOpChanged(op: String?, packageName: String?) {

        // Each change reported for the watched op starts this screen again, bringing the user back
        // here from settings; onPostResume then decides whether it closes.
        startActivity(Intent(this, FloatingWindowPermissionActivity::class.java))
    }


    override fun onPostResume() {
        super.onPostResume()
        // This runs after every resume, the first one included, so if the permission is already
        // granted the screen closes right away.
        if (Settings.canDrawOverlays(this)) {
            onBackPressed()
        }
    }

}

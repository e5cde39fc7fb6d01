/*
 * Runs one of several MainActivity actions as a Runnable, chosen by actionType: starting the
 * translation overlay service, reporting the service start, scheduling and running a clipboard
 * check that toggles paste, opening the privacy page, offering a rating, or sharing the store
 * link. Action 2 only posts a new instance with action 3 after 500 ms on the main looper, so the
 * clipboard is read later on the main thread. Activity launches go through startActivityLogged,
 * which logs before starting and ignores a null intent.
 */
package app.ui.callbacks

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.permission.PermissionHandler
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainActivityTask2(val mainActivity: MainActivity, val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val applicationContext = mainActivity.applicationContext
                // The foreground service starts only while PermissionHandler.glideModulesLoaded is
                // false; the intent carries size 60 and a notification message as extras.
                if (!PermissionHandler.glideModulesLoaded) {
                    val intent = Intent(applicationContext, TranslationWindowServiceKt::class.java)
                    intent.putExtra("size", 60)
                    intent.putExtra("noti_message","HELLO FROM MAIN ACT")
                    ContextCompat.startForegroundService(applicationContext, intent)
                }
            }
            1 -> {
                mainActivity.onServiceStarted()
            }
            2 -> {
                Handler(Looper.getMainLooper()).postDelayed(MainActivityTask2(mainActivity, 3), 500)
            }
            3 -> {
                val clipboardManager = mainActivity.clipboardManager.value as ClipboardManager
                val currentClip = clipboardManager.primaryClip
                if (currentClip != null && currentClip.itemCount > 0) {
                    // Spaces are removed before the length test, so a clip of only spaces, such as
                    // "  ", gives length 0 and turns paste off; a null text becomes empty.
                    val replace = currentClip.getItemAt(0)?.text?.toString().orEmpty().replace(" ", "")
                    mainActivity.setPasteEnabled(replace.length > 0)
                } else {
                    mainActivity.setPasteEnabled(false)
                }
            }
            4 -> {
                // Any failure to open the page, such as no app handling VIEW, is caught and
                // printed rather than crashing.
                try {
                    startActivityLogged(mainActivity,
                        Intent("android.intent.action.VIEW", Uri.parse("https://appmaker.example/privacy-policy.html")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                // Skipped while the activity is finishing; if the stored "rate" flag is true, a
                // toast replaces the rating dialog.
                if (!mainActivity.isFinishing) {
                    if (com.bumptech.glide.d_2.j(mainActivity).getBoolean("rate")) {
                        Toast.makeText(
                            mainActivity, mainActivity.getString(R.string.rate), Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        mainActivity.rateUsHandler.showRatingDialogWithCallback(
                            mainActivity, RateUsConfig.onRateFinished
                        )
                    }
                }
            }
            else -> {
                try {
                    val intent = Intent()
                    intent.setAction("android.intent.action.SEND")
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        "Hey check out my app at: https://play.google.com/store/apps/details?id=translate.all.language.translator.cameratranslator"
                    )
                    intent.setType("text/plain")
                    startActivityLogged(mainActivity,intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns after the log line without starting anything.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Handles a button in a dialog on MainActivity. It dismisses the dialog and opens one of two
 * premium screens, chosen by activity.premiumScreenVariant. Both modes mark the intent with
 * isComingFromMainActivity. They differ only in whether MainActivity then finishes. Activities
 * start through the companion's startActivitySafely, which logs each call and skips a null intent.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

// mode 0 keeps the main screen open, other modes finish it after opening premium
class MainDialogClickListener(
    val dialog: Dialog,
    val activity: MainActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Mode 0 leaves MainActivity in the task, so going back from the premium screen
            // returns to it.
            0 -> {
                dialog.dismiss()
                // Only a variant of exactly 1 picks the two-package screen. Any other value, such
                // as 0 or 2, opens PremiumActivity.
                if (activity.premiumScreenVariant == 1) {
                    startActivitySafely(
                        activity,
                        Intent(activity, PremiumTwoPackagesActivity::class.java)
                            .putExtra("isComingFromMainActivity", true)
                    )
                } else {
                    startActivitySafely(
                        activity,
                        Intent(activity, PremiumActivity::class.java)
                            .putExtra("isComingFromMainActivity", true)
                    )
                }
            }
            else -> {
                dialog.dismiss()
                if (activity.premiumScreenVariant == 1) {
                    startActivitySafely(
                        activity,
                        Intent(activity, PremiumTwoPackagesActivity::class.java)
                            .putExtra("isComingFromMainActivity", true)
                    )
                    // finish runs after startActivity, so the premium screen has already been
                    // requested when MainActivity closes.
                    activity.finish()
                } else {
                    startActivitySafely(
                        activity,
                        Intent(activity, PremiumActivity::class.java)
                            .putExtra("isComingFromMainActivity", true)
                    )
                    activity.finish()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns after the log line and never reaches startActivity.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

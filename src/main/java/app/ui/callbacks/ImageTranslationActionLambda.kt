package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.Group
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Implements Function1 so that one instance can be passed wherever a (Any?) -> Unit callback is
 * expected, both as a click handler and as an error observer.
 */
class ImageTranslationActionLambda(
    val activity: ImageTranslationActivity,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Codes 0 to 3 cast the argument to View and any other code casts it to a nullable String,
        // so a code paired with the wrong argument type throws ClassCastException.
        return when (action) {
            0 -> {
                val v = p1 as View
                val intent = Intent(activity, MainActivity::class.java).apply {
                    // The main screen starts in a new task and this screen then finishes, so
                    // pressing back does not return here.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                activity.startActivitySafely(intent)
                activity.finish()
            }

            1 -> {
                val v = p1 as View
                // Opens the camera again for a new capture and closes this screen.
                activity.startActivitySafely(Intent(activity, CameraActivity::class.java))
                activity.finish()
            }

            2 -> {
                val v = p1 as View
                Log.d(
                    "CameraFlow",
                    "ImageTranslationActivity: Copy text clicked \u2013 proceeding with copyTranslation()"
                )
                val text = activity.getDisplayedText()
                // With empty text nothing is copied and no toast appears.
                if (text.isNotEmpty()) {
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("your_text_to_be_copied", text)
                    clipboard.setPrimaryClip(clip)
                    d_2.showToast(activity, activity.getString(R.string.copied))
                }
                Unit
            }

            3 -> {
                val v = p1 as View
                Log.d(
                    "CameraFlow",
                    "ImageTranslationActivity: Share text clicked \u2013 proceeding with shareTranslation()"
                )
                val text = activity.getDisplayedText()
                // With empty text no chooser is shown.
                if (text.isNotEmpty()) {
                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, text as CharSequence)
                    }
                    // A chooser lets the user pick the target app on each share instead of reusing
                    // a default.
                    val shareIntent = Intent.createChooser(sendIntent, "Share via")
                    activity.startActivitySafely(shareIntent)
                }
                Unit
            }

            else -> {
                // A null message still hides the loading view and sets the flag; only the toast is
                // skipped.
                val errorMessage = p1 as String?
                val loadingView = activity.mTranslationBinding.viewLoading as Group
                ViewUtils.gone(loadingView)
                // Set on every failure that reaches this branch, not only on network errors.
                activity.hasNoInternet = true
                errorMessage?.let { message ->
                    var displayMsg = message
                    // A message containing this host lookup text is replaced by the localized
                    // no-internet string; any other message is shown unchanged.
                    if (displayMsg.contains("No address associated")) {
                        displayMsg = activity.getString(R.string.no_internet)
                    }
                    d_2.showToast(activity, displayMsg)
                }
                // Logged for every failure, whether or not a message arrived.
                AnalyticsLogger.logEvent("image_translation_fail ".lowercase(), true, *emptyArray())
                Unit
            }
        }
    }

    /**
     * Extension on Context: a null intent is ignored, and the log line is written first, so it
     * appears even when nothing starts.
     */
    fun Context.startActivitySafely(intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        startActivity(intent)
    }
}

/** The image translation screen's error observer callback, as ObserverFunctionAdapter names it. */
typealias FailedTaskBlock = ImageTranslationActionLambda

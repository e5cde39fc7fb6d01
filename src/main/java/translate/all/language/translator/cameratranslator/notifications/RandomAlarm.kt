/*
 * Builds and posts a reminder notification each time this broadcast receiver fires, choosing the
 * text and the launch extra from the intent's requestCode extra. onReceive first maps the code to
 * a from or noti extra on an intent for SplashActivity and wraps that intent in a PendingIntent.
 * On Android O and later it then makes sure the notification channel exists. Finally it picks a
 * fixed title and text for the code, or falls back to the app name and a random onboarding
 * message. Every notification goes out under the same id and channel, so a newer alarm replaces
 * the one still shown.
 */
package translate.all.language.translator.cameratranslator.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import android.util.Log

import app.holder.PoolHolder

import android.app.NotificationChannel

import onboarding.OnboardingTexts

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

/**
 * Keeps no state beyond the channel name, so each broadcast is handled only from its own intent
 * extras.
 */
class RandomAlarm : BroadcastReceiver() {

    /**
     * Used as the user-visible channel name, not as the id; the id is the literal notification_id
     * that every builder below also uses.
     */
    val channelId = "Alerts"
    override fun onReceive(context: Context, intent: Intent) {

        val notificationManager =
            ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager

        Log.d("requestCodee", "requestCode" + intent.getIntExtra("requestCode", 0))

        // A missing extra reads as 0, which matches no case in either when, so it gets the RANDOM
        // extra and a random message.
        val requestCode = intent.getIntExtra("requestCode", 0);
        // The range 0..6 is inclusive, giving seven possible indexes, so OnboardingTexts.messages
        // must hold at least seven entries or the lookup throws.
        val randomNumber = (0..6).random()
        val messg = (OnboardingTexts.messages[randomNumber])

        PoolHolder.DEFAULT_POOL.treeCount

        val activityIntent = Intent(context, SplashActivity::class.java)


        // Only 12, 13, 15 and 16 set a from extra naming a target screen. Every other code falls
        // to noti=RANDOM, including 11, 14 and 18 to 20, which still get their own text below.
        // Example: code 15 gives from=translate_camera and the image translation text.
        when (requestCode) {

            12 -> activityIntent.putExtra("from", "translate_iap_dialog")
            13 -> activityIntent.putExtra("from", "translate_iap_dialog")
            15 -> activityIntent.putExtra("from", "translate_camera")
            16 -> activityIntent.putExtra("from", "translate_dictionary")
            else -> {
                activityIntent.putExtra("noti", "RANDOM")
            }
        }

        // CLEAR_TASK only takes effect together with NEW_TASK; with both set, tapping the
        // notification discards the app's current task and starts SplashActivity fresh.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is fixed at 1 and FLAG_UPDATE_CURRENT is set, so all alarms share one
        // PendingIntent whose extras the latest alarm overwrites. Since the notification id is
        // shared too, the visible notification and its target stay in step.
        val pendingIntent = PendingIntent.getActivity(
            context, 1, activityIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // From Android S a mutability flag must be given, so FLAG_IMMUTABLE is added
                // there; older versions get FLAG_UPDATE_CURRENT alone.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        // Channels exist only from Android O; before that, the builders ignore the channel id.
        // Creating a channel whose id already exists adds no second one, so repeating this on each
        // alarm keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var mChannel =
                NotificationChannel("notification_id", channelId, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(mChannel)
        }
        // Codes 11 to 16 and 18 to 20 each carry fixed English text, while 17 and any other value
        // use the app name as title with the random message chosen above. All branches share the
        // channel, icon, pending intent and auto-cancel, so tapping any of them opens
        // SplashActivity and dismisses the notification.
        val builder = when (requestCode) {
            11 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Have you tried our Translation?")
                .setContentText("Let's start conquer the translation gaps with us!")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("Let's start conquer the translation gaps with us!")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            12 ->

                NotificationCompat.Builder(context, "notification_id")
                    .setContentTitle("A special gift for you as a token of gratitude")
                    .setContentText("Unlimited access to all features")
                    .setSmallIcon(R.drawable.app_icon)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText("Unlimited access to all features")
                    )
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

            13 ->

                NotificationCompat.Builder(context, "notification_id")
                    .setContentTitle("We've got a special gift for you 🎁")
                    .setContentText("Unlock all features on your file.")
                    .setSmallIcon(R.drawable.app_icon)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText("Unlock all features on your file.")
                    )
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

            14 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Struggling with our Translation?")
                .setContentText("Try the app Now for further experience")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("Try the app Now for further experience")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            15 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Translate image by one click")
                .setContentText("Let us help you with our convenient translate!")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText("Let us help you with our convenient translate!")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            16 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Learn new words in different languages")
                .setContentText("Check out the Word of the Day now")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText("Check out the Word of the Day now")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            18 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Friendly Reminder")
                .setContentText("Here is new Word of the Day! Check it now!")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText("Here is new Word of the Day! Check it now!")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            19 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Translation Alert!!")
                .setContentText("You haven't checked our app for a short while. Here is new Word of the Day! Check it now!")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("You haven't checked our app for a short while. Here is new Word of the Day! Check it now!")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            20 -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle("Forget something?")
                .setContentText("We haven't seen you for a while, check out Translation now for the most interesting experience ever")
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("We haven't seen you for a while, check out Translation now for the most interesting experience ever")
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            else -> NotificationCompat.Builder(context, "notification_id")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(messg)
                .setSmallIcon(R.drawable.app_icon)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(messg)
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
        }.build()


        // A constant id means each alarm replaces the notification posted by the previous one
        // instead of stacking.
        notificationManager.notify(-1630919961, builder)
    }


}

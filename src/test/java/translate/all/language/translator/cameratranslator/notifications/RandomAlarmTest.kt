/*
 * Schedules reminders with scheduleRandomAlarm, fires them through the shadow alarm manager and
 * checks the notification each one posts. The reminder code decides what the notification opens:
 * code 15 opens the splash screen with a "from" extra, and code 11 opens it as a random reminder.
 */
package translate.all.language.translator.cameratranslator.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import app.dialog.scheduleRandomAlarm
import app.domain.AlarmViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RandomAlarmTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun aScheduledReminderPostsANotificationThatOpensTheSplashScreen() {
        val viewModel = AlarmViewModel()
        // Code 15 with a delay of 1,800,000 ms, that is 30 minutes.
        app.scheduleRandomAlarm(viewModel, 15, 1800000L)
        // A reminder still pending for the same code is not set again.
        app.scheduleRandomAlarm(viewModel, 15, 60000L)
        // single fails if the second call added an alarm, so the 60,000 ms request was dropped.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type)
        // The trigger is elapsed realtime plus the first delay: with the clock paused, now +
        // 1,800,000.
        assertEquals(SystemClock.elapsedRealtime() + 1800000L, alarm.triggerAtMs)

        // Fires the alarm's pending intent; idling the main looper runs the receiver that posts
        // the notification.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()

        val notification = notifications.allNotifications.single()
        assertEquals("Translate image by one click", shadowOf(notification).contentTitle)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        assertEquals("translate_camera", opens.getStringExtra("from"))
    }

    @Test
    fun codesWithoutAScreenOpenTheSplashScreenAsARandomReminder() {
        // Code 11, with a delay of 1000 ms.
        app.scheduleRandomAlarm(AlarmViewModel(), 11, 1000L)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()

        val opens = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals("RANDOM", opens.getStringExtra("noti"))
        // A random reminder carries "noti" but no "from" extra.
        assertEquals(null, opens.getStringExtra("from"))
    }
}

/*
 * Delivers a push message to FcmService as a start intent and checks the notification it posts:
 * its title and body come from the message, and its content intent opens SplashActivity with the
 * FCM source extra.
 */
package translate.all.language.translator.cameratranslator.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FcmServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPushMessagePostsANotificationThatOpensTheSplashScreen() {
        // The RECEIVE action with gcm.notification.title and body extras is the form in which
        // Firebase Messaging hands a notification message to its service.
        val message = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("gcm.notification.title", "Word of the day")
            .putExtra("gcm.notification.body", "Serendipity")
        Robolectric.buildService(FcmService::class.java, message).create().startCommand(0, 1)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits for the post instead of idling once, since it may be made off the main thread.
        ScreenTestSupport.waitFor { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("Word of the day", shadowOf(notification).contentTitle)
        assertEquals("Serendipity", shadowOf(notification).contentText)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        // The extra tells SplashActivity that the screen was opened from an FCM notification.
        assertEquals("ik_feature_fcm", opens.getStringExtra("ik_hp_ntf_from"))
    }
}

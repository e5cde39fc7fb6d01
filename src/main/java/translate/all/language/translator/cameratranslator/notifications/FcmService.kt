/*
 * Firebase messaging service that forwards message, token and intent handling unchanged to
 * IkmCoreFMService. It names SplashActivity as the activity class the base class asks for through
 * getTargetClass.
 */
package translate.all.language.translator.cameratranslator.notifications

import android.content.Intent

import com.google.firebase.messaging.RemoteMessage
import com.dortalor.android.sdk.core.fcm.IkmCoreFMService

import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity

class FcmService  : IkmCoreFMService() {

    override fun getTargetClass(): Class<*> ?{
        return SplashActivity::class.java
    }

    override fun superHandleIntent(intent: Intent) {
        super.superHandleIntent(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}

/*
 * Logs Firebase Analytics events. It gets the FirebaseAnalytics instance on first use and keeps it
 * in firebaseHolder for later calls.
 */
package app.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class AnalyticsLogger {
    val firebaseHolder = Ref.ObjectRef<FirebaseAnalytics?>()

    fun logEvent(context: Context?, eventName: String, params: Bundle) {
        val holder = firebaseHolder
        var analytics = holder.element
        if (analytics == null) {
            val appContext = context?.applicationContext
            // With no context or no application context, null is stored and this event is dropped,
            // so the next call tries again.
            analytics = if (context != null && appContext != null) {
                FirebaseAnalytics.getInstance(appContext)
            } else {
                null
            }
            holder.element = analytics
        }
        analytics?.logEvent(eventName, params)
    }
}

package app.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ocr.CallbackDispatcher

class AnalyticsLogger {
    val firebaseHolder = CallbackDispatcher(27)

    fun logEvent(context: Context?, eventName: String, params: Bundle) {
        val holder = firebaseHolder
        var analytics = holder.target as FirebaseAnalytics?
        if (analytics == null) {
            val appContext = context?.applicationContext
            analytics = if (context != null && appContext != null) {
                FirebaseAnalytics.getInstance(appContext)
            } else {
                null
            }
            holder.target = analytics
        }
        analytics?.logEvent(eventName, params)
    }
}

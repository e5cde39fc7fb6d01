/*
 * Holds rating-bar, Uri, analytics and string helpers plus shared fields on one singleton; the
 * DecimalFormat is created once and reused by later rating calls.
 */
package app.config

import android.content.Context
import android.net.Uri
import app.ui.callbacks.HistoryAdsCallback
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.Pair
import translate.all.language.translator.cameratranslator.views.ratingbar.PartialView

object RatingUtils {
    var ratingFormat: DecimalFormat? = null
    fun computeRatingFromTouch(partialView: PartialView, ratingStep: Float, touchX: Float): Float {
        // Built lazily with '.' as separator, so the formatted text parses back through toFloat
        // whatever the device locale.
        if (ratingFormat == null) {
            val repo = DecimalFormatSymbols(Locale.ENGLISH)
            repo.decimalSeparator = '.'
            ratingFormat = DecimalFormat("#.##", repo)
        }
        val floatVal =
            ratingFormat!!.format(((touchX - partialView.left.toFloat()) / partialView.width.toFloat()).toDouble()).toFloat()
        // The tag must be an Int star index. For example, tag 3, step 0.5 and a touch at 60% of
        // the width give 0.6; round(1.2) is 1, so the result is 3 − (1 − 0.5) = 2.5.
        return ratingFormat!!.format((partialView.tag as Int - (1.0f - ratingStep * Math.round(
            floatVal / ratingStep
        ))).toDouble()).toFloat()
    }
    fun isMediaContentUri(uri: Uri?): Boolean {
        return uri != null && "content" == uri.scheme && "media" == uri.authority
    }
    lateinit var dynamicLogger:HistoryAdsCallback
     var isLoaded:Boolean = false
    var loadedVersion:Int = 0
    var minVersion:Int = 0
    fun logAnalyticsEvent(context: Context, eventName: String) {
        val locale = Locale.ROOT
        // Locale.ROOT keeps the lowercasing the same on every device locale.
        val lowercaseName = eventName.lowercase(locale)
        val params = arrayOf<Pair<String, String>>()
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(lowercaseName, true, *params)
    }
    fun interleaveStrings(str: String, str2: String): String {
        val length = str.length - str2.length
        // str must be as long as str2 or one character longer; for example, "ace" and "bd" give
        // "abcde".
        if (length < 0 || length > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val stringBuilder = StringBuilder(str.length + str2.length)
        for (i in str.indices) {
            stringBuilder.append(str[i])
            if (str2.length > i) {
                stringBuilder.append(str2[i])
            }
        }
        return stringBuilder.toString()
    }
}

/*
 * On each page selection of a ViewPager2, stores the position on PhraseSentencesActivity and logs
 * a "screen_active" analytics event.
 */
package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import java.util.Locale
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity

/**
 * Tracks current position and fires analytics event.
 */
class PhraseSentencesPageListener(val activity: PhraseSentencesActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentPosition = position
        val payload = arrayOf(Pair("action_type", "layout"), Pair("action_name", "phrasesDemo"))
        val event1 = com.ixbeto.alldocumentreader.xs.java.awt.geom.ReaderHelpers.toLowerTrimmed(
            "screen_active",
            Locale.ROOT,
            "toLowerCase(...)"
        )
        // The spread operator passes both pairs as separate varargs parameters, tagging the event
        // with action type "layout" and name "phrasesDemo".
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(event1, true, *payload)
    }
}

/*
 * Keeps a history screen's ViewPager2 and TabLayout in step and records an analytics event each
 * time a tab is selected.
 */
package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity

class HistoryTabListener(
    val activity: HistoryActivity
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) { }

    /**
     * Selecting tab N smooth-scrolls the pager to page N and selects tab N in the TabLayout bound
     * as resultText; position 0 logs screen_active with action_name historyTranslation, and any
     * other position logs conversationTranslation.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val binding = activity.binding
        (binding.favoriteView as ViewPager2).setCurrentItem(tab.position, true)
        (binding.resultText as TabLayout).getTabAt(tab.position)?.select()
        if (tab.position == 0) {
            com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
                "screen_active".lowercase(Locale.ROOT),
                true,
                "action_type" to "layout"
                , "action_name" to "historyTranslation"
            )
        } else {
            com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
                "screen_active".lowercase(Locale.ROOT),
                true,
                "action_type" to "layout"
                , "action_name" to "conversationTranslation"
            )
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) { }
}

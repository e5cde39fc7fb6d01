/*
 * Reacts to the pager switching between the bookmarks page (0) and the history page (1) by leaving
 * selection mode and restyling the toolbar. While the select icon is showing, the page being left
 * gets its selection cleared if its view model flag is set, and the select, delete and share icons
 * are hidden. It then shows, loads or hides the bottom ad depending on whether the new page has
 * items. Finally it swaps the tab icons and colours and logs a screen event.
 */
package app.dictionary.ui2

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.util4.ViewUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity

class TabPageChangeListener(private val activity: FavRecentActivity) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        if (activity.binding?.selectIcon?.visibility == View.VISIBLE) {
            // Landing on page 1 means the bookmarks page was left, so its selection is cleared;
            // any other position clears the history page instead.
            if (position == 1) {
                // The flag is reset before clearing, so a later page change skips this step until
                // the flag is set again.
                if (activity.favFragment?.viewModel?.pendingRefresh == true) {
                    activity.favFragment?.viewModel?.pendingRefresh = false
                    activity.favFragment?.adapter?.clearSelection()
                    activity.favFragment?.updateEmptyView()
                }
            } else {
                // History uses its view model's isBusy flag in the role that pendingRefresh plays
                // for bookmarks.
                if (activity.historyFragment?.viewModel?.isBusy == true) {
                    activity.historyFragment?.viewModel?.isBusy = false
                    activity.historyFragment?.adapter?.clearSelection()
                    activity.historyFragment?.updateEmptyView()
                }
            }
            // The action icons are hidden whenever the select icon was visible, whether or not a
            // selection was actually cleared.
            activity.binding?.selectIcon?.visibility = View.GONE
            activity.binding?.deleteIcon?.visibility = View.GONE
            activity.binding?.shareIcon?.visibility = View.GONE
        }

        // Positions other than 0 and 1 change no styling and log nothing.
        when (position) {
            0 -> {
                // Bookmarks tab
                if (!activity.favFragment?.adapter?.items.isNullOrEmpty()) {
                    // Comparing with false means a null binding or ad view skips the load and
                    // falls to the else branch, which then does nothing.
                    if (activity.binding?.adView?.getIsAdLoaded() == false) {
                        activity.loadBottomAd()
                    } else {
                        activity.binding?.adView?.let { ViewUtils.visible(it) }
                    }
                } else {
                    activity.binding?.adView?.let { ViewUtils.gone(it) }
                }
                activity.binding?.bookmarksIcon?.visibility = View.VISIBLE
                activity.binding?.historyIcon?.visibility = View.GONE
                activity.binding?.bookmarksTab?.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorLanguageSelectedText)
                )
                activity.binding?.historyTab?.setTextColor(
                    ContextCompat.getColor(activity, R.color.light_tab_color)
                )
                activity.binding?.tabTitle?.text = activity.getString(R.string.dic_bookmarks)
                AnalyticsLogger.logEvent(
                    "screen_active",
                    true,
                    "action_type" to "layout",
                    "action_name" to "dictionary_bookmarks"
                )
            }
            1 -> {
                // History tab
                if (!activity.historyFragment?.adapter?.currentList.isNullOrEmpty()) {
                    if (activity.binding?.adView?.getIsAdLoaded() == false) {
                        activity.loadBottomAd()
                    } else {
                        activity.binding?.adView?.let { ViewUtils.visible(it) }
                    }
                } else {
                    activity.binding?.adView?.let { ViewUtils.gone(it) }
                }
                activity.binding?.bookmarksIcon?.visibility = View.GONE
                activity.binding?.historyIcon?.visibility = View.VISIBLE
                activity.binding?.bookmarksTab?.setTextColor(
                    ContextCompat.getColor(activity, R.color.light_tab_color)
                )
                activity.binding?.historyTab?.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorLanguageSelectedText)
                )
                // Unlike page 0, this branch leaves the toolbar title unchanged.
                AnalyticsLogger.logEvent(
                    "screen_active",
                    true,
                    "action_type" to "layout",
                    "action_name" to "dictionary_History"
                )
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}

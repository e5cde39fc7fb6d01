/*
 * Keeps the history screen in step with its pager. Each selected page index is recorded as the
 * current tab before exitSelectionMode is called on the activity.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity;

public final class HistoryPageListener extends ViewPager2.OnPageChangeCallback {
    public final HistoryActivity activity;

    public HistoryPageListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        HistoryActivity historyActivity = this.activity;
        historyActivity.setCurrentTab(i);
        historyActivity.exitSelectionMode();
    }
}

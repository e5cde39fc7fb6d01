/*
 * Serves a phrase screen both as a visibility listener that clears focus from an empty input field
 * and as the TabLayoutMediator strategy that labels each tab and keeps its label to one line.
 */
package app.ui.callbacks

import app.dialog.VisibilityListener
import app.util2.AppUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity

class PhraseTabConfigurator(
    val activity: PhraseSentencesActivity
) : VisibilityListener, TabLayoutMediator.TabConfigurationStrategy {


    override fun onVisibilityChanged(visible: Boolean) {
        // Focus is cleared only on a change to not visible, and only when the input is empty after
        // removing spaces and newlines.
        if (!visible) {
            if (AppUtils.removeSpacesAndNewlines(
                    activity.binding.inputField.text.toString()
                ).isEmpty()
            ) {
                activity.binding.inputField.clearFocus()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        // Tab i takes the i-th label in extraFragments; pagerAdapter must be set before tabs are
        // configured, or the !! throws.
        tab.text = activity.pagerAdapter!!.extraFragments[i]
        // Limit the tab label to a single line
        val tabView = TabLayout.TabView::class.java.getDeclaredField("defaultMaxLines")
        // defaultMaxLines is private in TabLayout.TabView, so the reflected field must be made
        // accessible before it is set on this tab's view.
        tabView.isAccessible = true
        tabView.set(tab.view, 1)
    }
}

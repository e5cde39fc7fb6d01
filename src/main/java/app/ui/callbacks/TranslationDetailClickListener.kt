/*
 * Routes a click on TranslationDetailActivity to handleOption. The mode fixed at construction
 * decides which of two option numbers is passed.
 */
package app.ui.callbacks

import android.view.View
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

// mode 0 passes option 1, other modes pass option 2
class TranslationDetailClickListener(
    val activity: TranslationDetailActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.handleOption(1)
            else -> activity.handleOption(2)
        }
    }
}

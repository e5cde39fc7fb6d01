/*
 * Click handler for a dialog on TranslationDetailActivity. It dismisses the dialog and opens a
 * premium screen: PremiumTwoPackagesActivity when premiumScreenType is 1, otherwise
 * PremiumActivity. Both screens receive "isComingFromMainActivity" set to true. With actionType 0
 * the detail activity stays open; any other value also finishes it.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.Intent
import android.view.View
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class PremiumDialogClickListener(private val dialog: Dialog, private val activity: TranslationDetailActivity, actionType: Int) :
    View.OnClickListener {

    /**
     * Set from the constructor argument in the init block, not at declaration.
     */
    private val actionType: Int

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                dialog.dismiss()
                if (activity.premiumScreenType == 1) {
                    activity.startActivity(Intent(activity, PremiumTwoPackagesActivity::class.java).putExtra("isComingFromMainActivity", true))
                } else {
                    activity.startActivity(Intent(activity, PremiumActivity::class.java).putExtra("isComingFromMainActivity", true))
                }
            }
            else -> {
                dialog.dismiss()
                if (activity.premiumScreenType == 1) {
                    activity.startActivity(Intent(activity, PremiumTwoPackagesActivity::class.java).putExtra("isComingFromMainActivity", true))
                    // Finishing after the launch takes the detail screen off the back stack, so
                    // leaving the premium screen does not return to it.
                    activity.finish()
                } else {
                    activity.startActivity(Intent(activity, PremiumActivity::class.java).putExtra("isComingFromMainActivity", true))
                    activity.finish()
                }
            }
        }
    }

    init {
        this.actionType = actionType
    }
}

/*
 * Sets the premium screen's chosen plan from the button's mode and redraws the plan UI, or starts
 * a purchase. Modes 0, 1 and 2 select planOne, planThree and planTwo in that order; any other mode
 * buys whatever plan is selected at that moment.
 */
package app.ui.callbacks

import android.view.View
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

class PremiumClickListener(

    private val activity: PremiumActivity,

    private val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.selectedPlan = activity.planOne
                activity.updatePlanUi()
            }

            1 -> {
                activity.selectedPlan = activity.planThree
                activity.updatePlanUi()
            }

            2 -> {
                activity.selectedPlan = activity.planTwo
                activity.updatePlanUi()
            }

            else -> {
                activity.startPurchase()
            }
        }
    }

}

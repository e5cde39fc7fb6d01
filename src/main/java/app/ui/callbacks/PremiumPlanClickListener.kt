package app.ui.callbacks

import android.view.View
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

/**
 * Click listener for the premium plan screen:
 *   - 0: selects the yearly product, then calls [PremiumTwoPackagesActivity.subscribeToSelectedPlan]
 *   - 1: selects the weekly product, then calls [PremiumTwoPackagesActivity.subscribeToSelectedPlan]
 *   - 2: calls [PremiumTwoPackagesActivity.subscribeToSelectedPlan]
 *   - otherwise: calls [PremiumTwoPackagesActivity.navigateOnBack]
 */
internal class PremiumPlanClickListener(
    private val activity: PremiumTwoPackagesActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity
        when (action) {
            0 -> {
                // The product is assigned before subscribing, so subscribeToSelectedPlan acts on
                // the plan just tapped.
                b.selectedProductId = b.yearlyProductId
                b.subscribeToSelectedPlan()
            }
            1 -> {
                b.selectedProductId = b.weeklyProductId
                b.subscribeToSelectedPlan()
            }
            2 -> {
                // Subscribes with whatever product is already selected.
                b.subscribeToSelectedPlan()
            }
            else -> {
                b.navigateOnBack()
            }
        }
    }
}

/*
 * Loads the "home" plan list from activity.billingRepository inside a coroutine and writes the
 * results into the activity. Plans are matched by position tag: "pos1" is weekly, "pos2" monthly
 * and "pos4" lifetime. Their product IDs are copied into the activity fields, with the weekly plan
 * as the initial selection. The titles and the lifetime description are shown in the binding, and
 * the IDs are saved to default shared preferences.
 */
package app.ui.callbacks

import android.preference.PreferenceManager
import android.util.Log
import android.widget.TextView
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

class PremiumPlanLoader2(val activity: PremiumActivity) {
    suspend fun load() {
        val allProducts = activity.billingRepository.getListConfigData("home")

        // Plans are reassigned only when exactly three products come back. Otherwise the activity
        // keeps whatever plan values it already held. A missing tag among the three still gives
        // null for that plan.
        if (allProducts.size == 3) {
            activity.weeklyPlan = allProducts.firstOrNull { it.position == "pos1" }
            activity.monthlyPlan = allProducts.firstOrNull { it.position == "pos2" }
            activity.lifetimePlan = allProducts.firstOrNull { it.position == "pos4" }
        }


        // Calling toString on a null productId gives the text "null". A missing plan therefore
        // stores "null" in these fields and in preferences.
        activity.selectedProductId = activity.weeklyPlan?.productId.toString()
        activity.weeklyProductId = activity.weeklyPlan?.productId.toString()
        activity.monthlyProductId = activity.monthlyPlan?.productId.toString()
        activity.yearlyProductId = activity.lifetimePlan?.productId.toString()
        // Log for debugging
        Log.d("BillingDebug", "Weekly Title: ${activity.weeklyPlan?.title}, Description: ${activity.weeklyPlan?.description}")
        Log.d("BillingDebug", "Monthly Title: ${activity.monthlyPlan?.title}, Description: ${activity.monthlyPlan?.description}")
        Log.d("BillingDebug", "Lifetime Title: ${activity.lifetimePlan?.title}, Description: ${activity.lifetimePlan?.description}")

        // Update plan views
        with(activity.binding) {
            subtitleView.text = activity.lifetimePlan?.description
            (previewOverlay as TextView).text = activity.weeklyPlan?.title
            (footerPanel as TextView).text = activity.lifetimePlan?.title
        }

        // Each ID is written in its own edit and applied asynchronously. The lifetime plan's ID is
        // saved under "YEARLY_ID".
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("WEEKLY_ID", activity.weeklyProductId).apply()

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("MONTHLY_ID", activity.monthlyProductId).apply()

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("YEARLY_ID", activity.yearlyProductId).apply()
    }
}

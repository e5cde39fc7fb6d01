/*
 * Suspend extension that loads the "home" billing plans and picks the weekly and yearly plans by
 * position. It records their product ids on the activity, fills the title and description views,
 * and saves both ids to default shared preferences.
 */
package app.ui.callbacks

import android.preference.PreferenceManager
import android.util.Log
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

suspend fun PremiumTwoPackagesActivity.loadPremiumPlans() {
    val plans = billingManager.getListConfigData("home")
    Log.d("BillingDebugYearly", "dataIap size=${plans.size} -> $plans")
    plans.forEachIndexed { index, it ->
        Log.d(
            "BillingDebugYearly",
            "  [$index] position=${it.position}, sku=${it.productId}, price=${it.title}, ..."
        )
    }
    // find keeps the first plan with a matching position, or null when there is none.
    weeklyBillingData = plans.find { it.position == "pos1" }
    yearlyBillingData = plans.find { it.position == "pos4" }
    // String templates turn a null id into the text "null". So a missing "pos1" plan leaves
    // selectedProductId and weeklyProductId as "null", not null. The selection always starts on
    // the weekly plan.
    selectedProductId = "${weeklyBillingData?.productId}"
    weeklyProductId = "${weeklyBillingData?.productId}"
    yearlyProductId = "${yearlyBillingData?.productId}"
    Log.d(
        "BillingDebug",
        "Weekly Title: ${weeklyBillingData?.title}, Description: ${weeklyBillingData?.description}"
    )
    Log.d(
        "BillingDebug",
        "yearly Title: ${yearlyBillingData?.title}, Description: ${yearlyBillingData?.description}"
    )
    // A missing plan sets null text on these views.
    mBinding.yearlyDescriptionView.text = yearlyBillingData?.description
    mBinding.weeklyTitleView.text = weeklyBillingData?.title
    mBinding.yearlyTitleView.text = yearlyBillingData?.title
    val p = PreferenceManager.getDefaultSharedPreferences(this)
    // apply writes in the background, so the ids under WEEKLY_ID and YEARLY_ID may not be on disk
    // yet when this returns.
    p.edit().putString("WEEKLY_ID", weeklyProductId).apply()
    val p1 = PreferenceManager.getDefaultSharedPreferences(this)
    p1.edit().putString("YEARLY_ID", yearlyProductId).apply()
}

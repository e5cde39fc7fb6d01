/*
 * Waits off the caller's thread for the billing service, then asks for the weekly price and then
 * the yearly price. Each request has its own BillingPriceCallback: case 0 for weekly and case 1
 * for yearly.
 */
package app.ui.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

class PremiumPriceLoader(private val activity: PremiumTwoPackagesActivity) {
    suspend fun load() {

        withContext(Dispatchers.Default) {
            waitForIabService(activity)
        }

        // The requests run back on the caller's context, after the wait returns.
        activity.billingManager.getPriceSubscribe(
            activity.weeklyProductId,
            BillingPriceCallback(activity, 0)
        )
        activity.billingManager.getPriceSubscribe(
            activity.yearlyProductId,
            BillingPriceCallback(activity, 1)
        )
    }
}

/*
 * Runs the billing availability check on Dispatchers.Default, then, once it returns, requests
 * prices for three subscription ids, tagging each PriceCallback 0, 1 or 2 so replies can be told
 * apart.
 */
package app.ui.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

suspend fun PremiumActivity.loadPremiumPrices() {
    withContext(Dispatchers.Default) {
        premiumIapCheck()
    }

    billingHelper.getPriceSubscribe(primarySubscriptionId, PriceCallback(this, 0))
    billingHelper.getPriceSubscribe(secondarySubscriptionId, PriceCallback(this, 1))
    billingHelper.getPriceSubscribe(tertiarySubscriptionId, PriceCallback(this, 2))
}

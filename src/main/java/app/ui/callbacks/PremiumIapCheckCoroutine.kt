package app.ui.callbacks

import kotlinx.coroutines.delay
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

suspend fun PremiumActivity.premiumIapCheck() {
    // Give the billing service up to two short waits to become available.
    if (!billingHelper.isIabServiceAvailable(this)) {
        delay(500)
    }
    // A second check after the first wait; returns normally even if still unavailable.
    if (!billingHelper.isIabServiceAvailable(this)) {
        delay(500)
    }

}

/*
 * Checks billing availability twice, pausing 500 ms after each miss, then returns whether or not
 * the service is up.
 */
package app.ui.callbacks

import kotlinx.coroutines.delay
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

suspend fun waitForIabService(activity: PremiumTwoPackagesActivity) {
    if (!activity.billingManager.isIabServiceAvailable(activity)) {
        delay(500)
    }
    if (!activity.billingManager.isIabServiceAvailable(activity)) {
        delay(500)
    }
}

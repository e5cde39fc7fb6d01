/*
 * Reacts to the consent form closing by checking whether ads may now be requested, then logging
 * and tracking the outcome and reporting true or false to the callback kept in the shared Ref.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import kotlin.jvm.internal.Ref

class ConsentDismissListener(
    private val consentInfo: ConsentInformation,
    private val callbackRef: Ref.ObjectRef<((Boolean) -> Unit)?>
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        val canRequestAds = consentInfo.canRequestAds()
        val sdkManager = CmpFormRequester.sdkManager
        if (canRequestAds) {
            sdkManager.showLogSdk("requestCMPForm", CmpLogMessage(3))
            AdTracker.trackEvent("cmp_track", Pair("action", "confirmed"))
            callbackRef.element?.invoke(true)
            // Clearing the Ref means a later dismissal finds null and reports nothing, and only
            // this branch goes on to initialize the ads SDK.
            callbackRef.element = null
            sdkManager.initializeMobileAdsSdk()
        } else {
            sdkManager.showLogSdk("requestCMPForm", CmpLogMessage(4))
            AdTracker.trackEvent("cmp_track", Pair("action", "confirm_fail"))
            callbackRef.element?.invoke(false)
            callbackRef.element = null
        }
    }
}

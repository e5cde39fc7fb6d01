/*
 * Copies the billing SDK's ownership state into the app's preferences, so code that reads
 * IS_PURCHASED sees what the SDK last saved.
 */
package appbilling

import android.app.Application
import android.util.Log
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.listener.BillingTarget

/**
 * The app's side of the SDK's billing events: once the SDK has saved what the user owns, the app's
 * premium flag (IS_PURCHASED) follows it.
 */
class AppBillingTarget(val application: Application) : BillingTarget {
    override fun onBillingInitialized() {
        Log.d("ApplicationTag", "onBillingInitialized: ")
    }

    override fun onBillingDataSave(restored: Boolean) {
        // Runs for a fresh save and a restored one alike, so the flag is rewritten each time and
        // turns false when no purchase is reported.
        d_2.j(application).setBoolean("IS_PURCHASED", IKUtils.isUserIAPAvailable())
    }
}

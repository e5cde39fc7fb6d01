/*
 * Applies the outcome of a billing check by storing the IS_PURCHASED flag as true on success and
 * false on failure. Mode 0 also refreshes the activity's premium state and shows or hides its
 * premium icon; any other mode, such as the 1 passed from ActivityCallback, only stores the flag.
 */
package app.ui.callbacks

import com.bumptech.glide.d_2
import com.dortalor.sdk.ik_sdk.listener.BillingListener
import app.util4.hideView
import app.util4.showView
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class BillingResultListener(
    private val activity: MainActivity,
    private val mode: Int,
) : BillingListener {


    override fun onBillingSuccess() {
        when (mode) {
            0 -> {
                d_2.j(activity).setBoolean("IS_PURCHASED", true)
                activity.updatePremiumState()
                activity.mMainContent.imgPremium.showView()
            }

            else -> {
                d_2.j(activity).setBoolean("IS_PURCHASED", true)
            }

        }
    }

    override fun onBillingFail() {
        when (mode) {
            0 -> {
                d_2.j(activity).setBoolean("IS_PURCHASED", false)
                activity.updatePremiumState()
                activity.mMainContent.imgPremium.hideView()
            }

            else -> {
                d_2.j(activity).setBoolean("IS_PURCHASED", false)
            }

        }

    }

}

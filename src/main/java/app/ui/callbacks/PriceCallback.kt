/*
 * Fills the PremiumActivity price views as billing prices arrive, with priceType choosing the
 * plan: 0 weekly, 1 monthly, any other value lifetime. Each branch ignores an empty price, logs
 * the product id with both prices, and stores the price on the activity. It then sets the shared
 * StateViewModel loading flag to true, hides the plan's progress view where it has one, and shows
 * the price text.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.TextView
import app.domain.StateViewModel
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback
import app.util4.ViewUtils
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

class PriceCallback(val premiumActivity: PremiumActivity, val priceType: Int) : ProductPriceCallback {
    override fun onPriceLoaded(price: String, salePrice: String) {
        when (priceType) {
            0 -> {
                if (price.isEmpty()) return
                Log.d(
                    "BillingDebug",
                    "Weekly Subscription ID: ${premiumActivity.weeklyId}, Price: $price, Sale Price: $salePrice"
                )
                premiumActivity.weeklyPrice = price
                (premiumActivity.priceViewModel.value as StateViewModel).loading.value = true
                ViewUtils.gone(premiumActivity.mBinding.progressWeekly)
                ViewUtils.visible(premiumActivity.mBinding.txtWeeklyPrice)
                premiumActivity.mBinding.txtWeeklyPrice.text = price
                // When billingData has a non-blank description, the close button shows it with
                // every "/" removed and the ends trimmed, so " /week " becomes "week".
                if (premiumActivity.billingData?.description.isNullOrBlank().not()) {
                    (premiumActivity.mBinding.closeButton as TextView).text = premiumActivity.billingData?.description.toString().replace("/", "").trim()
                }
            }

            1 -> {
                if (price.isEmpty()) return
                Log.d(
                    "BillingDebug",
                    "Monthly Subscription ID: ${premiumActivity.monthlyId}, Price: $price, Sale Price: $salePrice"
                )
                premiumActivity.monthlyPrice = price
                (premiumActivity.priceViewModel.value as StateViewModel).loading.value = true
                // Unlike the other branches, no progress view is hidden here.
                ViewUtils.visible(premiumActivity.mBinding.txtMonthlyPrice)
                premiumActivity.mBinding.txtMonthlyPrice.text = price
            }

            else -> {
                if (price.isEmpty()) return
                Log.d(
                    "BillingDebug",
                    "Lifetime Purchase ID: ${premiumActivity.lifetimeId}, Price: $price, Sale Price: $salePrice"
                )
                premiumActivity.lifetimePrice = price
                (premiumActivity.priceViewModel.value as StateViewModel).loading.value = true
                ViewUtils.gone(premiumActivity.mBinding.progressLifetime)
                ViewUtils.visible(premiumActivity.mBinding.txtYearlyTimePrice)
                premiumActivity.mBinding.txtYearlyTimePrice.text = price
            }
        }
    }

    /**
     * Billing errors change nothing on screen.
     */
    override fun onError(error: IKBillingError) {

    }
}

/*
 * Turns loaded store prices for a weekly and a yearly subscription into text on
 * PremiumTwoPackagesActivity. A kind of 0 handles the weekly product and any other value handles
 * the yearly one. Each branch logs the price, stores the raw string on the activity, swaps that
 * plan's progress view for its price label, and shows a per-day figure derived from the price.
 * Errors are ignored.
 */
package app.ui.callbacks

import android.util.Log
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback
import app.util4.hide
import app.util4.show
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

/**
 * Holds no state of its own: every result is written straight into views and fields of the
 * activity passed in.
 */
class BillingPriceCallback(
    private val kind: Int,
    private val activity: PremiumTwoPackagesActivity
) : ProductPriceCallback {

    /** The argument order of the price loader that builds this. */
    constructor(activity: PremiumTwoPackagesActivity, kind: Int) : this(kind, activity)

    /**
     * An empty priceText skips the whole branch, so the spinner stays visible and the labels keep
     * their old text.
     */
    override fun onPriceLoaded(priceText: String, discountText: String) {
        val b = activity
        when (kind) {
            0 -> {
                if (priceText.isNotEmpty()) {
                    Log.d(
                        "BillingDebug",
                        "Weekly Subscription ID: ${b.weeklyProductId}, " +
                                "Price: $priceText, Sale Price: $discountText"
                    )
                    // The formatted weekly price is kept in the activity's couponCode field, not a
                    // numeric amount.
                    b.couponCode = priceText
                    b.viewModel.loading.value = true

                    b.mBinding.progressWeekly.hide()
                    b.mBinding.txtWeeklyPrice.show()
                    b.mBinding.txtWeeklyPrice.text = priceText

                    val priceStr = priceText
                    // Currency prefix: everything before the first digit
                    val currency = priceStr.takeWhile { !it.isDigit() }
                    // Digits and dots are kept, so "$4.99" gives 4.99; if nothing parses, the
                    // value falls back to 0.0 and shows as "0.00".
                    val pricePerWeek = priceStr
                        .filter { it.isDigit() || it == '.' }
                        .toDoubleOrNull() ?: 0.0
                    val pricePerDay = pricePerWeek / 7
                    val texts = b.mBinding.scaleAnimation
                    // Uses the default locale, so the decimal separator can differ by device.
                    // Example: 4.99 / 7 = 0.7129, shown as "$0.71 per day".
                    val formattedPerDay = String.format("%.2f", pricePerDay)
                    texts.text = "$currency$formattedPerDay per day"
                }
            }
            else -> {
                if (priceText.isNotEmpty()) {
                    Log.d(
                        "BillingDebug",
                        "Yearly Subscription ID: ${b.yearlyProductId}, " +
                                "Price: $priceText, Sale Price: $discountText"
                    )
                    // The yearly price string goes into referralCode, mirroring the weekly
                    // branch's use of couponCode.
                    b.referralCode = priceText
                    b.viewModel.loading.value = true
                    b.mBinding.progressLifetime.hide()
                    b.mBinding.txtYearlyPrice.show()
                    b.mBinding.txtYearlyPrice.text = priceText

                    val priceStr = priceText
                    // Currency prefix: everything before the first digit
                    val currency = priceStr.takeWhile { !it.isDigit() }
                    val pricePerYear = priceStr
                        .filter { it.isDigit() || it == '.' }
                        .toDoubleOrNull() ?: 0.0
                    // Example: "$29.99" gives 29.99 / 365 = 0.0822, shown as "$0.08 per day" in
                    // the rotationAnimation view.
                    val pricePerDay = pricePerYear / 365
                    val texts = b.mBinding.rotationAnimation
                    val formattedPerDay = String.format("%.2f", pricePerDay)
                    texts.text = "$currency$formattedPerDay per day"
                }
            }
        }
    }

    /**
     * Does nothing, so a failed price load leaves the progress views showing.
     */
    override fun onError(error: IKBillingError) {
    }
}

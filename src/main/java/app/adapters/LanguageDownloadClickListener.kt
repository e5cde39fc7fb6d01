/*
 * Handles a tap on a row held by a DownloadItemHolder. On the download path, owner.download is
 * called after the spinner and crown are swapped when either the stored boolean under the ocrCode
 * key is true or the device is online with IS_PURCHASED set. When online without IS_PURCHASED, a
 * non-cancelable offer dialog opens instead and nothing is downloaded. When offline, a toast
 * appears. Every non-zero tap then replaces DocumentUtils.primaryAd.
 */
package app.adapters

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.DocumentUtils
import app.overlay.listeners.TaggedClickListener
import app.overlay.listeners.ViewActionLambda
import app.overlay.listeners.ViewCreatorLambda
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode

/**
 * Mode 0 reports a selection. Any other mode tries a download, gated by the per-language flag,
 * d_2.isInternetAvailable, and the purchase flag.
 */
class LanguageDownloadClickListener(
    private val owner: DownloadItemHolder,
    private val languageCode: LanguageCode,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Mode 0 passes the language, its code string and its selected flag to updateSelection,
        // and changes no view.
        when (mode) {
            0 -> owner.updateSelection.invoke(
                languageCode,
                languageCode.code,
                languageCode.selected
            )

            else -> {
                // ocrCode is forced with !! below, so a null ocrCode throws NullPointerException
                // here. The "arm" code downloads without the spinner and crown swap.
                val context = owner.context

                val binding = owner.binding

                val downloadLanguageCallback = owner.download

                // the stored flag for the OCR code marks a language that may be downloaded directly
                if (d_2.j(context).getBoolean(languageCode.ocrCode!!)) {

                    if (languageCode.ocrCode != "arm") {
                        ViewUtils.visible(binding.progressDownloading as ProgressBar)
                        ViewUtils.gone(binding.crown as ImageView)
                    }
                    downloadLanguageCallback.invoke(languageCode)

                } else if (d_2.isInternetAvailable(context)) {

                    // Only users without IS_PURCHASED see the dialog, and this path never calls
                    // the download callback.
                    if (!d_2.j(context).getBoolean("IS_PURCHASED")) {
                        val title = context.getString(R.string.remove_ads)
                        val description = context.getString(R.string.remove_ads_description)
                        val rewardButton = context.getString(R.string.ok)
                        val onRewardLambda = DownloadRewardLauncher(context)
                        val onPremiumLambda = ViewCreatorLambda(context, 12)
                        val dialog = Dialog(context, R.style.Theme_Dialog_prem)
                        dialog.window?.requestFeature(1)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                        // With setCancelable(false), back presses and taps outside the dialog do
                        // not close it.
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.removeads_watchads)

                        // These ids must exist in removeads_watchads. Otherwise findViewById
                        // returns null and the non-null declarations throw.
                        val premButton: ConstraintLayout = dialog.findViewById(R.id.premAdsButton)
                        val watchAdButton: ConstraintLayout =
                            dialog.findViewById(R.id.watchAdsButton)
                        val closeButton: ImageView = dialog.findViewById(R.id.closeBtn)

                        // Each button gets a TaggedClickListener holding its tag (15, 16 or 17),
                        // its action and the dialog: ViewCreatorLambda(context, 12) for premium, a
                        // no-op for close, and DownloadRewardLauncher for watch-ad.
                        premButton.setOnClickListener(
                            TaggedClickListener(
                                15,
                                onPremiumLambda,
                                dialog
                            )
                        )
                        closeButton.setOnClickListener(
                            TaggedClickListener(16,
                                NoOpUnitAction.instance,
                                dialog
                            )
                        )
                        watchAdButton.setOnClickListener(
                            TaggedClickListener(17,
                                onRewardLambda,
                                dialog
                            )
                        )
                        dialog.show()
                        val params = arrayOf(
                            Pair("action_type", "dialog"),
                            Pair("action_name", "language_downloadable_premium")
                        )
                        // Logged right after show. The name is already lowercase, and lowercase
                        // with Locale.ROOT leaves it unchanged in every locale.
                        AnalyticsLogger.logEvent(
                            "screen_active".lowercase(Locale.ROOT),
                            true,
                            *params
                        )
                    } else {
                        if (languageCode.ocrCode != "arm") {
                            ViewUtils.visible(binding.progressDownloading as ProgressBar)
                            ViewUtils.gone(binding.crown as ImageView)
                        }
                        downloadLanguageCallback.invoke(languageCode)
                    }
                } else {
                    // Offline, the spinner is hidden whatever its state, and the crown comes back
                    // only without IS_PURCHASED.
                    ViewUtils.gone(binding.progressDownloading as ProgressBar)
                    if (!d_2.j(context).getBoolean("IS_PURCHASED")) {
                        ViewUtils.visible(binding.crown as ImageView)
                    }
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }


                DocumentUtils.enabled
                // Runs after all three branches, including the offline and dialog ones, and
                // replaces any earlier primaryAd with one built from tag 5, this language and the
                // owner.
                DocumentUtils.primaryAd = ViewActionLambda(5, languageCode, owner)
            }
        }
    }
}

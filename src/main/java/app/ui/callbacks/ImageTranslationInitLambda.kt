/*
 * Runs one of three deferred steps for the image translation screen, chosen by mode. Mode 0 may
 * show the remove-ads dialog after the user arrives from the cropper, mode 1 starts a weekly
 * subscription purchase, and any other mode resolves the screen's TranslationViewModel through
 * Koin and returns it. Instances implement Function0 so they can be passed wherever a () -> Any is
 * expected.
 */
package app.ui.callbacks

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.config.RatingUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.dictionary.listeners.AdEventHandler
import app.domain.TranslationViewModel
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.billing.BillingManager
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity

class ImageTranslationInitLambda(
    val activity: ImageTranslationActivity,
    val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val activity = activity
                // The counter advances only for users who came from the cropper, have no stored
                // IS_PURCHASED flag and have no in-app purchase.
                if (activity.intent.getBooleanExtra("isFromCropper", false) &&
                    !d_2.j(activity).getBoolean("IS_PURCHASED", false) &&
                    !IKUtils.isUserIAPAvailable()
                ) {
                    // Shown on the first count, then again once the count passes the threshold
                    val minVersion = RatingUtils.minVersion + 1
                    RatingUtils.minVersion = minVersion
                    
                    // With loadedVersion 3, counts 1 and 4 show the dialog, and after 4 the count
                    // resets to 1. The reset uses 1, not 0, so the first-time branch is not hit
                    // again and later dialogs fall every third visit.
                    if (minVersion == 1) {
                        activity.showRemoveAdsDialog()
                    }
                    else if (minVersion > RatingUtils.loadedVersion) {
                        activity.showRemoveAdsDialog()
                        RatingUtils.minVersion = 1
                    }
                }
                Unit
            }

            1 -> {
                BillingManager.subscribe(activity, "sub_weekly_2_99", AdEventHandler(8))
                Unit
            }

            else -> {
                // Only this branch returns a value other than Unit, which is why the return type
                // is Any.
                activity.getViewModel<TranslationViewModel>()
            }
        }
    }
}

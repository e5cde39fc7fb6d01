/*
 * Resumes the cropper flow once an ad ends: dismissal and show failure run the same step,
 * finishing with a result in mode 0 and opening image translation otherwise, while a show or a
 * timeout does nothing.
 */
package app.ui.callbacks

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class CropperAdListener(
    private val activity: CropperActivity,
    private val mode: Int
) : AdsListener {

    override fun onAdsShowed() {
    }

    override fun onAdsDismiss() {
        when (mode) {
            0 -> activity.finishWithResult()
            1 -> activity.openImageTranslation()
            else -> activity.openImageTranslation()
        }
    }

    override fun onAdsShowTimeout() {
    }

    override fun onAdsShowFail(error: IKAdError) {
        when (mode) {
            0 -> activity.finishWithResult()
            1 -> activity.openImageTranslation()
            else -> activity.openImageTranslation()
        }
    }
}

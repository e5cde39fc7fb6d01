/*
 * Sends ad results back into MainActivity. Kind picks what follows when an ad is dismissed or
 * fails to show, while showed and timeout events do nothing.
 */
package app.ui.callbacks

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainAdCallback(
    private val kind: Int,
    private val activity: MainActivity
) : AdsListener {

    /** The argument order of the load listeners that build this. */
    constructor(activity: MainActivity, kind: Int) : this(kind, activity)

    override fun onAdsShowed() {
    }

    /**
     * Kind 0 closes the whole task on dismiss, but on show failure it runs handleSplashScreen.
     * Kinds 1 and 2 act the same.
     */
    override fun onAdsDismiss() {
        val b = activity
        when (kind) {
            0 -> b.finishAffinity()
            1 -> b.isHelpRequested()
            2 -> b.isHelpRequested()
            // Kind 3 discards and any other value asks for confirmation, and both events do the
            // same for these kinds.
            3 -> b.onDiscardClicked()
            else -> b.showDiscardConfirmation()
        }
    }

    override fun onAdsShowFail(error: IKAdError) {
        val b = activity
        when (kind) {
            0 -> b.handleSplashScreen()
            1 -> b.isHelpRequested()
            2 -> b.isHelpRequested()
            3 -> b.onDiscardClicked()
            else -> b.showDiscardConfirmation()
        }
    }

    override fun onAdsShowTimeout() {
    }
}

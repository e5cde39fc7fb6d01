/*
 * Handles the outcome of loading an interstitial ad: a loaded ad is shown with a dismiss listener
 * for the same item, and a failed load opens the phrase sentences directly.
 */
package app.dictionary.listeners

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import app.dialog.showLoadingInterstitialAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

class PhrasesAdLoadListener(
    private val fragment: PhrasesFragment,
    private val position: Int,
    private val activity: Activity
): AdLoadListener {
    /**
     * The ad is shown under the placement key phrases_open_any_item, using the fragment's own
     * loading dialog and lifecycle.
     */
    override fun onAdLoaded() =
        showLoadingInterstitialAd(activity, "phrases_open_any_item",
            PhrasesAdDismissListener(fragment, position), fragment.loadingInterstitialDialog, fragment.lifecycle)

    override fun onAdLoadFail(error: IKAdError) = PhrasesFragment.openPhraseSentences(fragment, position)
}

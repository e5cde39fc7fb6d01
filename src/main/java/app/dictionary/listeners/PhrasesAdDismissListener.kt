/*
 * Ad callback that opens the sentences for the phrase at the stored position once the ad is
 * dismissed or fails to show, while the showed and timeout callbacks do nothing.
 */
package app.dictionary.listeners

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

class PhrasesAdDismissListener(
    private val fragment: PhrasesFragment,
    private val position: Int
) : AdsListener {
    override fun onAdsShowed() {}

    override fun onAdsDismiss() = PhrasesFragment.openPhraseSentences(fragment, position)

    override fun onAdsShowFail(error: IKAdError) = PhrasesFragment.openPhraseSentences(fragment, position)

    override fun onAdsShowTimeout() {}

}

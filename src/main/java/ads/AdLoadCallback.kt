/*
 * Listens to an ad widget's show events for FavRecentActivity. Only a show failure acts: it sets
 * the activity's adView to GONE, and a null binding or adView skips that.
 */
package ads

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity

/** The bookmarks screen's bottom ad: an ad that cannot be shown gives its place back. */
class AdLoadCallback(private val activity: FavRecentActivity) : AdShowListener {
    override fun onAdShowed() {
    }

    override fun onAdShowFail(error: IKAdError) {
        activity.binding?.adView?.visibility = View.GONE
    }

    override fun onAdClick() {
    }
}

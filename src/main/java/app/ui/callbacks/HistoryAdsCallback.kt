/*
 * Handles a one-argument callback from the history screen, choosing its behaviour by kind. Kind 0
 * refreshes the banner fragment on the current pager tab. Any other kind treats its argument as a
 * Boolean that hides or shows the native ad view, and may load a banner into it.
 */
package app.ui.callbacks

import android.view.View
import app.listeners.BannerFragment
import app.util4.ViewUtils
import com.dortalor.android.sdk.utils.IKUtils
import ocr.CallbackDispatcher
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity

class HistoryAdsCallback(
    private val activity: HistoryActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * With kind 0, p1 is ignored. If no fragment carries the tag, or it is not a BannerFragment,
     * nothing happens.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // pager fragments are tagged "f" + position
            0 -> (activity.supportFragmentManager.findFragmentByTag("f${activity.currentTab}") as? BannerFragment)?.update(
                true,
                false
            )
            else -> {
                // This throws if p1 is null or not a Boolean.
                val b = p1 as Boolean
                if (b) {
                    activity.binding.mainAdsNative.visibility = View.GONE
                } else {
                    activity.binding.mainAdsNative.visibility = View.VISIBLE
                    // When flag is true, the view is left visible and no load is started.
                    if (!activity.flag) {
                        if (com.bumptech.glide.d_2.isInternetAvailable(activity)) {
                            // The banner loads only if both d_2 checks pass and IKUtils reports no
                            // user purchase. Otherwise the view is set gone.
                            if (!com.bumptech.glide.d_2.j(activity).getBooleanOrDefault("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
                                // The lifecycle is handed over before f starts loading with the
                                // "history_translate_banner" key.
                                activity.binding.mainAdsNative.a(activity.lifecycle)
                                activity.binding.mainAdsNative.f("history_translate_banner", CallbackDispatcher(activity, 4))
                            } else {
                                ViewUtils.gone(activity.binding.mainAdsNative)
                            }
                        } else {
                            ViewUtils.gone(activity.binding.mainAdsNative)
                        }

                    }
                }
            }
        }
    }
}

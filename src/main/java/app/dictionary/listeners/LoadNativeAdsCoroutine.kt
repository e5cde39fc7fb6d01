/*
 * Picks and loads the main screen's native ad after reading remote config. The config map is
 * fetched, stored on the fragment, and its "Scrollview_mainscr_UI" value selects one of two ad
 * layouts. Both branches then apply the same gate: the ad loads only when isInternetAvailable
 * returns true and the "IS_PURCHASED" flag reads false, and otherwise the ad container is passed
 * to ViewUtils.gone. The config must be stored before the layout choice because the choice reads
 * the map back from the fragment.
 */
package app.dictionary.listeners

import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.consent.RemoteConfigRepository
import app.util4.ViewUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.MainScreenFragment

class LoadNativeAdsCoroutine(private val fragment : MainScreenFragment) {
    suspend fun run() {

        var  fetchedData = RemoteConfigRepository.getRemoteConfigData()

        // A null result is replaced with an empty map, so the key lookup below yields null and the
        // layout choice falls back to 0 rather than failing.
        if (fetchedData == null) {
            fetchedData =  HashMap()
        }
        // Stored on the fragment before use, so the choice below and other fragment code read the
        // same map.
        fragment.remoteConfigValues = fetchedData

        // Selects which native ad template is shown on the main screen
        var ver = fragment.remoteConfigValues["Scrollview_mainscr_UI"]?.getLong()?.toInt() ?: 0

        Log.d("NATIVE_ADS_TRANS", "loadAd called with ver: $ver")
        // Only 0 picks the banner-normal layout, and a missing key also gives 0. Any other number,
        // such as 1 or -1, takes the else branch with temp_native_home_version. toInt keeps only
        // the low 32 bits, so a stored 4294967296 becomes 0.
        if (ver==0) {
            if (com.bumptech.glide.d_2.isInternetAvailable(fragment.requireActivity())) {
                Log.d("NATIVE_ADS_TRANS", "Internet available")
                // The flag defaults to false, so a missing flag counts as not purchased and the ad
                // is loaded.
                if (!com.bumptech.glide.d_2.j(fragment.requireActivity()).getBoolean("IS_PURCHASED", false)) {
                    Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading ad")
                    // Inflated with no parent and not attached. The safe cast gives null when the
                    // root is not an IkmWidgetAdLayout, which leads to the error log below instead
                    // of a crash.
                    val layout = LayoutInflater.from(fragment.requireActivity().applicationContext).inflate(R.layout.ik_temp_native_banner_normals, null, false) as? IkmWidgetAdLayout

                    // These safe calls are skipped when the cast gave null; otherwise the
                    // headline, body, call-to-action and icon child views are registered on the ad
                    // layout by id.
                    layout?.setTitleView(layout.findViewById<TextView>(R.id.tempNativeBanner_headline))
                    layout?.setBodyView(layout.findViewById<TextView>(R.id.tempNativeBanner_body))
                    layout?.setCallToActionView(layout.findViewById<TextView>(R.id.tempNativeBanner_call_to_action))
                    layout?.setIconView(layout.findViewById<ImageView>(R.id.tempNativeBanner_app_icon))


                    fragment.binding.mainAdsNativeHome.a(fragment.lifecycle)
                    fragment.requireActivity()

                    if (layout != null) {
                        Log.d("NATIVE_ADS_TRANS", "Attempting to load ad")
                        // Called with the shimmer layout id, the prepared ad layout, the
                        // "home_scroll" key and an AdLoadListener built with 5; the other branch
                        // differs only in its layout and the number 6.
                        fragment.binding.mainAdsNativeHome.d(
                            R.layout.shimmer_loading_banner,
                            layout,
                            "home_scroll",
                            AdLoadListener(5)
                        )
                    } else {
                        Log.e("NATIVE_ADS_TRANS", "Ad layout is null, cannot load ad")
                    }


                } else {
                    Log.d("NATIVE_ADS_TRANS", "User has purchased premium, hiding ads")
                    // The premium case ends here, with the container passed to ViewUtils.gone and
                    // no ad request made.
                    ViewUtils.gone(fragment.binding.mainAdsNativeHome)
                }
            } else {
                Log.e("NATIVE_ADS_TRANS", "No internet connection, hiding ads")
                // Without internet the same hiding step runs, and the purchase flag is never read.
                ViewUtils.gone(fragment.binding.mainAdsNativeHome)
            }
        }else {
            if (com.bumptech.glide.d_2.isInternetAvailable(fragment.requireActivity())) {
                Log.d("NATIVE_ADS_TRANS", "Internet available")
                if (!com.bumptech.glide.d_2.j(fragment.requireActivity()).getBoolean("IS_PURCHASED", false)) {
                    Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading ad")
                    // Same steps as the first branch, with only the inflated layout and the
                    // listener number changed, so a change to one branch has to be repeated here
                    // to keep them alike.
                    val layout = LayoutInflater.from(fragment.requireActivity().applicationContext).inflate(R.layout.temp_native_home_version, null, false) as? IkmWidgetAdLayout

                    layout?.setTitleView(layout.findViewById<TextView>(R.id.tempNativeBanner_headline))
                    layout?.setBodyView(layout.findViewById<TextView>(R.id.tempNativeBanner_body))
                    layout?.setCallToActionView(layout.findViewById<TextView>(R.id.tempNativeBanner_call_to_action))
                    layout?.setIconView(layout.findViewById<ImageView>(R.id.tempNativeBanner_app_icon))


                    fragment.binding.mainAdsNativeHome.a(fragment.lifecycle)
                    fragment.requireActivity()

                    if (layout != null) {
                        Log.d("NATIVE_ADS_TRANS", "Attempting to load ad")
                        fragment.binding.mainAdsNativeHome.d(
                            R.layout.shimmer_loading_banner,
                            layout,
                            "home_scroll",
                            AdLoadListener(6)
                        )
                    } else {
                        Log.e("NATIVE_ADS_TRANS", "Ad layout is null, cannot load ad")
                    }


                } else {
                    Log.d("NATIVE_ADS_TRANS", "User has purchased premium, hiding ads")
                    ViewUtils.gone(fragment.binding.mainAdsNativeHome)
                }
            } else {
                Log.e("NATIVE_ADS_TRANS", "No internet connection, hiding ads")
                ViewUtils.gone(fragment.binding.mainAdsNativeHome)
            }
        }
    }
}

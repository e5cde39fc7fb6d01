/*
 * Shows this tab's view and decides whether its mainAdsNativeFilesTab widget shows a native ad.
 * The widget is hidden when there is no internet or when the IS_PURCHASED flag is true. Otherwise
 * an ad layout is inflated and its headline, body, call-to-action, icon and media views are wired,
 * shimmer is enabled and the fragment's lifecycle is passed to the widget. The widget's
 * getIsAdLoaded result then chooses between d, which is given the shimmer layout, the ad layout
 * and the tracking screen name, and h. Each decision is logged under the NATIVE_ADS_TRANS tag.
 */
package translate.all.language.translator.cameratranslator.ui.fragments.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import translate.all.language.translator.cameratranslator.databinding.FilesBinding
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetMediaView
import translate.all.language.translator.cameratranslator.R

class FilesFragment : Fragment() {

    private val mBindingFiles by lazy { FilesBinding.inflate(layoutInflater) }

    private var activity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            activity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBindingFiles.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBindingFiles.addFileButton.setOnClickListener { }

        // The same screen name appears in the log and is passed to d as its tracking argument.
        val trackingScreen = "filetab_scroll"
        Log.d("NATIVE_ADS_TRANS", "loadAd called with screen: filetab_scroll, trackingScreen: $trackingScreen")

        if (d_2.isInternetAvailable(requireActivity())) {
            Log.d("NATIVE_ADS_TRANS", "Internet available")
            if (!d_2.j(requireActivity()).getBoolean("IS_PURCHASED")) {
                Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading ad")
                // Inflated with no parent and attachToRoot false. If the layout's root is not an
                // IkmWidgetAdLayout, the safe cast yields null, and that case is logged as an
                // error below.
                val adLayout = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.layout_native_admob_files_translator, null, false) as? IkmWidgetAdLayout
                // Binds each child view by id to its ad role. A missing id gives null for that
                // role.
                adLayout?.apply {
                    setTitleView(findViewById<TextView>(R.id.custom_admobNative_headline))
                    setBodyView(findViewById<TextView>(R.id.custom_admobNative_body))
                    setCallToActionView(findViewById<TextView>(R.id.custom_admobNative_call_to_action))
                    setIconView(findViewById<ImageView>(R.id.custom_admobNative_app_icon))
                    setMediaView(findViewById<IkmWidgetMediaView>(R.id.admobNative_media))
                }

                mBindingFiles.mainAdsNativeFilesTab.setEnableShimmer(true)
                mBindingFiles.mainAdsNativeFilesTab.a(lifecycle)

                // The binding is lazy per fragment instance, so a view rebuilt for the same
                // fragment reuses this widget, and the widget may already report a loaded ad.
                if (!mBindingFiles.mainAdsNativeFilesTab.getIsAdLoaded()) {
                    if (adLayout != null) {
                        Log.d("NATIVE_ADS_TRANS", "Attempting to load ad")
                        mBindingFiles.mainAdsNativeFilesTab.d(
                             R.layout.shimmer_loading_native_admob_files_translator,
                             adLayout,
                             trackingScreen
                        ) { }
                    } else {
                        Log.e("NATIVE_ADS_TRANS", "Ad layout is null, cannot load ad")
                    }
                } else {
                    Log.d("NATIVE_ADS_TRANS", "Ad already loaded, recalling loadAd")
                    mBindingFiles.mainAdsNativeFilesTab.h { }
                }
            } else {
                Log.d("NATIVE_ADS_TRANS", "User has purchased premium, hiding ads")
                // The no-internet case below hides the widget in the same way.
                ViewUtils.gone(mBindingFiles.mainAdsNativeFilesTab)
            }
        } else {
            Log.e("NATIVE_ADS_TRANS", "No internet connection, hiding ads")
            ViewUtils.gone(mBindingFiles.mainAdsNativeFilesTab)
        }
    }

}

/*
 * Shows the detail screen for a dictionary entry. It inflates the layout by hand, checks that
 * every required child view exists, and wraps them in a HistoryItemBinding before wiring the
 * toolbar, scroll, bookmark, copy and share listeners. A word passed in the "data" extra goes to
 * the view model's recentPost, and results come back through recentLiveData to a
 * CallbackDispatcher. A native ad is loaded or hidden depending on connectivity and purchase
 * state. onBackClicked either shows an interstitial ad, keyed by where the screen was opened from,
 * or leaves through onBackParents, and onDestroy releases any MediaPlayer still held.
 */
package translate.all.language.translator.cameratranslator.dic.dicdetial

import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.dialog.showInterstitialAd
import app.dictionary.listeners.DictionaryAdListener
import app.dictionary.ui.DictionaryClickListener
import app.dictionary.ui.DictionaryViewModel
import app.dictionary.ui.ScrollElevationListener
import app.scope.TaggedHolder
import app.translation.detail.HistoryItemBinding
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.ObserverFunctionAdapter
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.helper.language.utilitiess.ext.onBackParents
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import translate.all.language.translator.cameratranslator.R

class DictionaryBrieflyDetailsActivity : LocalizedActivity() {
    /** Koin's view model (it needs the repository, which the plain factory cannot give). */
    val viewModel: DictionaryViewModel by viewModel()
    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HistoryItemBinding
    /**
     * Released and cleared in onDestroy; null means there is nothing to release.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Replaced with a new TaggedHolder each time onBackClicked takes the interstitial path.
     */
    var dialog: TaggedHolder? = null
    /**
     * Delegates to the dialog property through a property reference, so reading or writing
     * loadingInterstitialDialog reads or writes the same value as dialog.
     */
    var loadingInterstitialDialog: TaggedHolder? by this::dialog

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent and not attached; the root only becomes the screen through
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_dictionary_details, null, false)
        // Each lookup casts to the expected widget type and throws a NullPointerException naming
        // the resource when the ID is absent, so the layout must contain all eight views.
        val cvDicBriefDetails = ViewBindings.findChildViewById(view, R.id.cvDicBriefDetails) as ScrollView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cvDicBriefDetails)}")
        val ivBookmark = ViewBindings.findChildViewById(view, R.id.ivBookmark) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivBookmark)}")
        val ivCopy = ViewBindings.findChildViewById(view, R.id.ivCopy) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivCopy)}")
        val ivShare = ViewBindings.findChildViewById(view, R.id.ivShare) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivShare)}")
        val llDicsBriefDetails = ViewBindings.findChildViewById(view, R.id.llDicsBriefDetails) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llDicsBriefDetails)}")
        val mainAdsNative = ViewBindings.findChildViewById(view, R.id.main_ads_native) as IkmWidgetAdView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.main_ads_native)}")
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")
        val tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_title)}")

        // Views are passed by position, and the root cast throws ClassCastException if the layout
        // root is not a ConstraintLayout.
        binding = HistoryItemBinding(
            view as ConstraintLayout, cvDicBriefDetails, ivBookmark, ivCopy, ivShare,
            llDicsBriefDetails, mainAdsNative, toolbar, tvTitle, 0
        )
        // Status bar styling is applied before the content view is set.
        d_2.setWhiteStatusBar(this)
        d_2.useDarkStatusBarIcons(this)
        setContentView(binding.root as ConstraintLayout)

        // The action bar's own title is switched off, so it draws no title of its own.
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        (binding.toolbar as Toolbar).setNavigationIcon(resources.getDrawable(R.drawable.ic_back_black))
        (binding.toolbar as Toolbar).setNavigationOnClickListener(DictionaryClickListener(this, 3))

        (binding.cvDicBriefDetails as ScrollView).setOnScrollChangeListener(ScrollElevationListener(this, 0))

        // "data" may be null, and "wtd" defaults to false, so the title changes to word of the day
        // only when the extra is explicitly true.
        val data = intent.getStringExtra("data")
        val isWordDayExtra = intent.getBooleanExtra("wtd", false)
        if (isWordDayExtra) {
            (binding.tvTitle as TextView).text = getString(R.string.word_of_the_day)
        }

        // Without a "data" extra nothing is requested, yet the observer below is still registered.
        data?.let {
            Log.d("DictionaryDetailsViewModel", "getSearchWord: $data")
            // The coroutine runs in viewModelScope, so it is tied to the view model's lifetime
            // rather than this activity's.
            viewModel.viewModelScope.launch {
                viewModel.recentPost(data)
            }
        }
        // Observing with this activity as owner delivers values only while it is at least started
        // and removes the observer on destroy.
        viewModel.recentLiveData.observe(this) { CallbackDispatcher(this, 8)(it) }

        // Bound to this activity's lifecycle, so the callback is active only while the activity is
        // started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 15))

        (binding.bookmarkIcon as ImageView).setOnClickListener(DictionaryClickListener(this, 2))
        (binding.ivCopy as ImageView).setOnClickListener(DictionaryClickListener(this, 1))
        (binding.ivShare as ImageView).setOnClickListener(DictionaryClickListener(this, 0))

        // The native ad is only loaded for users without a purchase; otherwise an unloaded ad view is hidden.
        if (d_2.isInternetAvailable(this)) {
            if (!d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false)
                && !IKUtils.isUserIAPAvailable()
            ) {
                ViewUtils.visible(binding.dividerView as IkmWidgetAdView)
                try {
                    // Any exception from closing is swallowed so that the ad load below still
                    // runs.
                    IKUtils.closeOldCollapse()
                } catch (_: Exception) {
                }
                (binding.dividerView as IkmWidgetAdView).e(
                    "dictionary_search_top",
                    IKNativeTemplate.NORMAL_LAYOUT
                ) {
                    ViewUtils.visible(binding.dividerView as IkmWidgetAdView)
                }
            } else {
                // A view whose ad has already loaded stays visible; only an empty ad view is
                // hidden.
                if (!(binding.dividerView as IkmWidgetAdView).isAdLoaded) {
                    ViewUtils.gone(binding.dividerView as IkmWidgetAdView)
                }
            }
        } else {
            if (!(binding.dividerView as IkmWidgetAdView).isAdLoaded) {
                ViewUtils.gone(binding.dividerView as IkmWidgetAdView)
            }
        }
    }

    fun handleBack() = onBackClicked()

    fun onBackClicked() {
        // When isDoubleClick returns false the press is ignored and nothing below runs.
        if (isDoubleClick()) {
            if (d_2.isInternetAvailable(this)) {
                if (!(d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false)) && !IKUtils.isUserIAPAvailable()) {
                    // Opened with isComingFromDicsInput=true this gives "result_back_dictionary";
                    // with the extra false or missing it gives "bookmark_back_dictionary". The
                    // same string goes to both showInterstitialAd and DictionaryAdListener.
                    val location = if (intent.getBooleanExtra(
                            "isComingFromDicsInput", false
                        )
                    ) "result_back_dictionary" else "bookmark_back_dictionary"
                    // A fresh holder is stored before the ad is requested.
                    dialog = TaggedHolder(this@DictionaryBrieflyDetailsActivity)
                    showInterstitialAd(this, location, DictionaryAdListener(2, this, location), lifecycle)
                } else {
                    // Purchasers and in-app-purchase users go straight back without an
                    // interstitial.
                    onBackParents()
                }
            } else {
                // With no connection the ad is skipped entirely.
                onBackParents()
            }
        }
    }

    override fun onDestroy() {
        // The player's resources are freed, then the field is cleared so the released instance
        // cannot be used or released again.
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }

        // The base class is destroyed only after the player cleanup has run.
        super.onDestroy()
    }
}

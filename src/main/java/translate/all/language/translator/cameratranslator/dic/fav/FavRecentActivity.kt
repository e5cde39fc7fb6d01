/*
 * Hosts a two-page pager, page 0 for favourites and page 1 for history, each backed by a fragment,
 * with a native ad view beneath it. onCreate looks up every required view, wraps them in
 * TranslateResultBinding and wires the tab layouts, toolbar and pager listeners. Later methods
 * reach views only through that binding, casting each field to its concrete type.
 * refreshAdForCurrentTab decides from the current page's list whether the ad shows and may call
 * loadBottomAd, which checks connectivity and the purchase state first. Back presses first leave
 * the state marked by the visible action icons, then return from history to favourites, then close
 * the screen.
 */
package translate.all.language.translator.cameratranslator.dic.fav

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.dictionary.ui2.TabPageChangeListener
import app.dictionary.ui2.ToolbarActionListener
import app.scope.TaggedHolder
import app.translation.detail.TranslateResultBinding
import app.ui.callbacks.LocalizedActivity
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.helper.language.utilitiess.SmartViewPagrrr
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import ads.AdLoadCallback
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.HistoryFragment

/**
 * Also serves as the click listener for the two tab layouts, which onClick maps to pager pages.
 */
class FavRecentActivity : LocalizedActivity(), View.OnClickListener {
    var binding: TranslateResultBinding? = null
    var favFragment: FavFragment? = null
    var historyFragment: HistoryFragment? = null
    /**
     * Backing field for the two delegated properties below.
     */
    var recentHelper: TaggedHolder? = null

    /** The loading dialog of the interstitial before a bookmark opens, as the lists name it. */
    var loadingInterstitialDialog: TaggedHolder? by this::recentHelper
    /**
     * Like the property above, this delegates to recentHelper, so all three names share one stored
     * TaggedHolder and setting any one changes the others.
     */
    var taggedHolder: TaggedHolder? by this::recentHelper
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is cast to ConstraintLayout for the binding below,
        // so a layout with another root type throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_fav_recent, null, false)
        // Every child view of the layout is required; the first missing one is reported by its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val cbSelectAll = ViewBindings.findChildViewById<ImageView>(view, R.id.cbSelectAll) ?: throw missingView(R.id.cbSelectAll)
        val favClicklayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.favClicklayout)
            ?: throw missingView(R.id.favClicklayout)
        val favShadow = ViewBindings.findChildViewById<ImageView>(view, R.id.favShadow) ?: throw missingView(R.id.favShadow)
        val favText = ViewBindings.findChildViewById<TextView>(view, R.id.favText) ?: throw missingView(R.id.favText)
        // The guideline here and the tabLayout container below are only checked for presence;
        // neither view is passed to the binding.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guidline) ?: throw missingView(R.id.guidline)
        val historyShadow = ViewBindings.findChildViewById<ImageView>(view, R.id.historyShadow) ?: throw missingView(R.id.historyShadow)
        val ivDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDelete) ?: throw missingView(R.id.ivDelete)
        val ivShare = ViewBindings.findChildViewById<ImageView>(view, R.id.ivShare) ?: throw missingView(R.id.ivShare)
        val mainAdsNative = ViewBindings.findChildViewById<IkmWidgetAdView>(view, R.id.main_ads_native)
            ?: throw missingView(R.id.main_ads_native)
        val recentClicklayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.recentClicklayout)
            ?: throw missingView(R.id.recentClicklayout)
        val recentText = ViewBindings.findChildViewById<TextView>(view, R.id.recentText) ?: throw missingView(R.id.recentText)
        val smartPagers = ViewBindings.findChildViewById<SmartViewPagrrr>(view, R.id.smartPagers) ?: throw missingView(R.id.smartPagers)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.tabLayout) ?: throw missingView(R.id.tabLayout)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: throw missingView(R.id.toolbar)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) ?: throw missingView(R.id.tv_title)
        // The argument order must match the TranslateResultBinding constructor, since each field
        // is later read back with a cast to a specific view type.
        binding = TranslateResultBinding(
            view as ConstraintLayout, cbSelectAll, favClicklayout, favShadow, favText, historyShadow,
            ivDelete, ivShare, mainAdsNative, recentClicklayout, recentText, smartPagers, toolbar, tvTitle
        )
        d_2.setWhiteStatusBar(this)
        d_2.useDarkStatusBarIcons(this)
        // The binding must be assigned before this line, and every later binding!! in this class
        // relies on onCreate having reached it.
        setContentView(binding!!.matrix as ConstraintLayout)

        setSupportActionBar(binding!!.endOpacityAnimation as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's own title is hidden; only the back navigation icon set below is used.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        (binding!!.skewRotateMatrix as ConstraintLayout).setOnClickListener(this)
        (binding!!.skewAngleAnimation as ConstraintLayout).setOnClickListener(this)
        (binding!!.endOpacityAnimation as Toolbar).navigationIcon = resources.getDrawable(R.drawable.ic_back_black)
        (binding!!.endOpacityAnimation as Toolbar).setNavigationOnClickListener(ToolbarActionListener(this, 0))
        (binding!!.startOpacityAnimation as SmartViewPagrrr).addOnPageChangeListener(TabPageChangeListener(this))

        // Opening with the extra screen set to Recent selects the history page and logs nothing
        // here. Any other value, or no extra, stays on page 0 and logs the bookmarks screen_active
        // event.
        if (intent.getStringExtra("screen") == "Recent") {
            (binding!!.startOpacityAnimation as SmartViewPagrrr).currentItem = 1
        } else {
            val tag = "screen_active"
            val param1 = arrayOf(
                Pair("action_type", "layout"),
                Pair("action_name", "dictionary_bookmarks")
            )
            // Lowercasing with Locale.ROOT keeps the event name the same whatever the device
            // language is.
            AnalyticsLogger.logEvent(tag.lowercase(Locale.ROOT), true, *param1)
        }
        (binding!!.pivotMatrix as ImageView).setOnClickListener(ToolbarActionListener(this, 1))
        (binding!!.skewAnimation as ImageView).setOnClickListener(ToolbarActionListener(this, 2))
        (binding!!.opacityAnimation as ImageView).setOnClickListener(ToolbarActionListener(this, 3))
        // Fragments are taken by position: index 0 must be a FavFragment and index 1 a
        // HistoryFragment, or the cast throws. With fewer than two fragments the lookup throws
        // IndexOutOfBoundsException.
        favFragment = supportFragmentManager.fragments[0] as FavFragment
        historyFragment = supportFragmentManager.fragments[1] as HistoryFragment

    }

    /**
     * Called from refreshAdForCurrentTab only when the current page has items and no ad is loaded
     * yet, so it never decides by list contents itself.
     */
    fun loadBottomAd() {
        // The ad is loaded only when d_2.isInternetAvailable is true and the user has neither the IS_PURCHASED flag
        // nor IAP.
        if (d_2.isInternetAvailable(this)) {
            if (!d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
                binding?.let { ViewUtils.visible(it.anchorAnimation as IkmWidgetAdView) }
                // Any exception from closeOldCollapse is swallowed, so the ad view still goes on
                // to its own call below.
                try {
                    IKUtils.closeOldCollapse()
                } catch (ignore: Exception) {}
                binding?.let {
                    ViewUtils.visible(
                        it.anchorAnimation as IkmWidgetAdView
                    )
                }
                binding?.let {
                    (it.anchorAnimation as IkmWidgetAdView).e(
                        "bookmark_dictionary_bottom",
                        IKNativeTemplate.NORMAL_LAYOUT, AdLoadCallback(this)
                    )
                }
            } else {
                // Purchased user: a view that already holds a loaded ad keeps its visibility, and
                // only an empty ad view is hidden.
                binding?.let { var bn:IkmWidgetAdView =it.anchorAnimation as IkmWidgetAdView
                    if(!bn.getIsAdLoaded())
                        ViewUtils.gone(bn)
                }

            }
        } else {
            // Offline: the same rule applies, so losing connectivity does not hide an ad that has
            // already loaded.
            binding?.let { var bn:IkmWidgetAdView =it.anchorAnimation as IkmWidgetAdView
            if(!bn.getIsAdLoaded())
                ViewUtils.gone(bn)
            }

        }
    }

    /**
     * Refresh the ad visibility for the current tab
     */
    fun refreshAdForCurrentTab() {
        // Nothing happens before onCreate has set the binding. A current page other than 0 or 1
        // also leaves the ad view untouched.
        if (binding != null) {
            if ((binding!!.startOpacityAnimation as SmartViewPagrrr).currentItem == 0) {
                // Favourites tab - show ad only if list is not empty
                val hasData: Boolean = if (favFragment != null && favFragment!!.adapter != null) {
                    // Favourites are read from adapter.items, while history below reads
                    // currentList. A missing fragment, adapter or list counts as no data.
                    val items = favFragment!!.adapter!!.items
                    items != null && !items.isEmpty()
                } else {
                    false
                }
                if (hasData) {
                    binding?.let {
                       // Example: with three favourites and no ad loaded yet, loadBottomAd runs.
                       // Once an ad has loaded, the view is only made visible again, with no new
                       // load.
                       if(!(it.anchorAnimation as IkmWidgetAdView).getIsAdLoaded())
                        loadBottomAd()
                    else
                           ViewUtils.visible(it.anchorAnimation as IkmWidgetAdView)

                    }

                } else {
                    // An empty list always hides the ad view, even if an ad has already loaded.
                    ViewUtils.gone(binding!!.anchorAnimation as IkmWidgetAdView)
                }
            } else if ((binding!!.startOpacityAnimation as SmartViewPagrrr).currentItem == 1) {
                // History tab - show ad only if list is not empty
                val hasData: Boolean = if (historyFragment != null && historyFragment!!.adapter != null) {
                    val list = historyFragment!!.adapter!!.currentList
                    list != null && !list.isEmpty()
                } else {
                    false
                }

                if (hasData) {
                    binding?.let {
                        if(!(it.anchorAnimation as IkmWidgetAdView).getIsAdLoaded())
                            loadBottomAd()
                        else
                            ViewUtils.visible(it.anchorAnimation as IkmWidgetAdView)
                    }
                } else {
                    ViewUtils.gone(binding!!.anchorAnimation as IkmWidgetAdView)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
		// Returning from any started activity logs screen_active again for the page now shown:
		// bookmarks for page 0, History for page 1. With no binding, neither branch runs.
		if ((binding?.startOpacityAnimation as SmartViewPagrrr?)?.currentItem==0)run {
			val tag = "screen_active"
			val param1 = arrayOf(
				Pair("action_type", "layout"),
				Pair("action_name", "dictionary_bookmarks")
			)
			AnalyticsLogger.logEvent(tag.lowercase(Locale.ROOT), true, *param1)
		}
		else if ((binding?.startOpacityAnimation as SmartViewPagrrr?)?.currentItem ==1)
			run {
				val tag = "screen_active"
				val param1 = arrayOf(
                    Pair("action_type", "layout"),
                    Pair("action_name", "dictionary_History")
                )
				AnalyticsLogger.logEvent(tag.lowercase(Locale.ROOT), true, *param1)
			}

    }

    override fun onBackPressed() {
        // Visible action icons mark a selection state; back then clears that state instead of
        // navigating.
        if (binding != null && (binding!!.pivotMatrix as ImageView).visibility == View.VISIBLE) {
            if ((binding!!.startOpacityAnimation as SmartViewPagrrr).currentItem == 0) {
                if (favFragment != null && favFragment!!.viewModel != null) {
                    // The favourites view model's pendingRefresh flag gates the reset. Selection
                    // and the empty view are only touched when it is true.
                    if (favFragment!!.viewModel!!.pendingRefresh) {
                        favFragment?.viewModel?.pendingRefresh = false
                        favFragment?.adapter?.clearSelection()
                        favFragment?.updateEmptyView()
                    }
                }
            } else {
                if (historyFragment != null && historyFragment!!.viewModel != null) {
                    // History uses its view model's isBusy flag for the same reset. Whatever the
                    // flag, the three icons are hidden afterwards.
                    if (historyFragment!!.viewModel!!.isBusy) {
                        historyFragment?.viewModel?.isBusy = false
                        historyFragment?.adapter?.clearSelection()
                        historyFragment?.updateEmptyView()
                    }
                }
            }
            (binding!!.pivotMatrix as ImageView).visibility = View.GONE
            (binding!!.opacityAnimation as ImageView).visibility = View.GONE
            (binding!!.skewAnimation as ImageView).visibility = View.GONE
        } else {
            // Example: on page 1 with the icons hidden, the first back press moves to page 0 and
            // the second reaches the default back handling.
            if (binding != null && (binding!!.startOpacityAnimation as SmartViewPagrrr).currentItem == 1) (binding!!.startOpacityAnimation as SmartViewPagrrr).currentItem =
                0 else super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // The first tab layout selects page 0 and the second selects page 1. Any other view
        // changes nothing.
        if (v == binding?.skewRotateMatrix as ConstraintLayout?) {
            (binding?.startOpacityAnimation as SmartViewPagrrr?)?.currentItem = 0
        } else if (v == binding?.skewAngleAnimation as ConstraintLayout?) {
            (binding?.startOpacityAnimation as SmartViewPagrrr?)?.currentItem = 1
        }
    }

    companion object {
        const val INITIAL_TAB: Int = 0
    }
}

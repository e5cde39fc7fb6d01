package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.d_2
import com.google.android.material.tabs.TabLayoutMediator
import com.dortalor.android.sdk.utils.IKUtils
import app.adapters.PhraseFragmentAdapter
import app.config.RatingUtils
import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import app.translation.detail.HistoryItemBinding
import app.ui.callbacks.ActivityAdLoadListener
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.HistoryAdsCallback
import app.ui.callbacks.HistoryPageListener
import app.ui.callbacks.HistoryTabListener
import app.ui.callbacks.LocalizedActivity
import app.listeners.ActivityListener
import app.listeners.BannerFragment
import app.listeners.HistoryCallback
import app.listeners.SelectionClearListener
import androidx.viewpager2.widget.ViewPager2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.google.android.material.tabs.TabLayout
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment
import java.util.Locale

/**
 * HistoryActivity is responsible for loading and displaying the history screen,
 * which presents saved translations and conversations using a tabbed interface.
 *
 * Responsibilities:
 * - Handles multi-tab navigation (Translation / Conversation) using TabLayout and ViewPager2.
 * - Supports selection mode for deleting history items.
 * - Shows an interstitial ad when leaving the screen, unless the user has purchased premium.
 * - Communicates with the tab fragments via callbacks for dynamic UI behavior.
 */
class HistoryActivity : LocalizedActivity(), View.OnClickListener, ActivityListener, HistoryCallback {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    var currentTab: Int = DEFAULT_POSITION                 // Position of the selected tab (used to find the active fragment).
    var flag: Boolean = false
    lateinit var binding: HistoryItemBinding               // View binding for the history screen layout.
    var adManager: TaggedHolder? = null
    var loadingInterstitialAdDialog: TaggedHolder? by this::adManager
    var pagerAdapter: PhraseFragmentAdapter? = null        // Adapter providing fragments for ViewPager2.
    @set:JvmName("setSelectionModeFlag") var isSelectionMode: Boolean = false // Indicates whether selection mode is active.
    lateinit var tabLayoutMediator: TabLayoutMediator      // Mediates TabLayout and ViewPager2 interaction.

    /**
     * Handles the back button action.
     * If selection mode is active, exit selection mode; otherwise show an interstitial ad
     * when online and not premium, or finish the activity.
     */
    fun handleBack() = onBackRequested()

    fun onBackRequested() {
        when {
            isSelectionMode -> exitSelectionMode() // Exit selection mode if currently active.
            // The ad path is considered only when this check passes; otherwise the screen finishes
            // with RESULT_OK at once.
            d_2.isInternetAvailable(this) -> {
                // Either the stored IS_PURCHASED flag or IKUtils.isUserIAPAvailable() suppresses
                // the ad, and the activity then finishes directly.
                if (!d_2.j(this)
                        .getBoolean("IS_PURCHASED", false)
                    && !IKUtils.isUserIAPAvailable()
                ) {
                    adManager = TaggedHolder(this)
                    // This branch calls neither setResult nor finish itself.
                    showInterstitialAd(
                        "history_translate_back_home",
                        ActivityAdLoadListener(this, 2),
                        lifecycle
                    )
                } else {
                    // Finish activity and return result with success code.
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }

            else -> {
                // Finish activity and return result with success code.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * Exits the selection mode.
     * Notifies the currently visible fragment to clear its selection.
     */
    override fun exitSelectionMode() {
        // The flag is cleared before the UI reset, so onBackRequested stops treating back as
        // exit-selection even if a later step throws.
        isSelectionMode = false
        binding.checkAll.isChecked = false
        ViewUtils.gone(binding.groupSelection) // Hide the selection controls.
        binding.historyView.text = getString(R.string.history) // Reset toolbar title.

        // Retrieve the currently active fragment and notify it about selection clearing.
        val currentFragment =
            supportFragmentManager.findFragmentByTag("f${currentTab}") as? SelectionClearListener
        currentFragment?.onSelectionCleared()
    }

    /**
     * Enters selection mode and updates the UI with selected item info.
     *
     * @param selectedCount Number of selected items.
     * @param isAllSelected Whether all items are selected.
     */
    override fun enterSelectionMode(selectedCount: Int, isAllSelected: Boolean) {
        isSelectionMode = true
        // With 3 items selected, the title reads "3 " followed by the history_found string.
        binding.historyView.text = "$selectedCount ${getString(R.string.history_found)}"
        // Delete-all is visible only when at least one item is selected; a count of zero hides it.
        if (selectedCount > 0) ViewUtils.visible(binding.tvDeleteAll) else ViewUtils.gone(binding.tvDeleteAll)
        binding.checkAll.isChecked = isAllSelected
    }

    /**
     * Sets selection mode state manually.
     * If true, shows the “select all” checkbox; otherwise hides the selection controls and exits selection mode.
     */
    override fun setSelectionMode(isSelecting: Boolean) {
        if (isSelecting) {
            // This shows only the checkbox; isSelectionMode stays unchanged until
            // enterSelectionMode runs.
            ViewUtils.visible(binding.checkAll)
        } else {
            ViewUtils.gone(binding.groupSelection)
            // The false path runs the full exit, so the active fragment is also told to clear its
            // selection.
            exitSelectionMode()
        }
    }

    /**
     * Click listener for toolbar buttons and interactive UI elements.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Only the toolbar back icon is handled; clicks from any other view are ignored.
            binding.favoriteIcon -> onBackRequested() // Back button trigger
        }
    }

    /**
     * Lifecycle method called once when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkNavigationBarIcons(this)
        binding = HistoryItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize ViewPager2 with its adapter.
        pagerAdapter = PhraseFragmentAdapter(supportFragmentManager, lifecycle)
        // This stops the parent hierarchy from saving and restoring the pager's view state along
        // with the activity.
        (binding.favoriteView as ViewPager2).setSaveFromParentEnabled(false)
        (binding.favoriteView as ViewPager2).adapter = pagerAdapter

        // Initialize TabLayoutMediator to link TabLayout and ViewPager2.
        (binding.resultText as TabLayout).apply {
            // The mediator is built before any tabs exist. It is attached only after both
            // fragments are added, and attach requires the adapter set above.
            tabLayoutMediator = TabLayoutMediator(
                this,
                binding.favoriteView as ViewPager2
            ) { tab, i -> tab.text = pagerAdapter!!.extraFragments[i] }
        }

        // Add Translation tab.
        val translationFragment = TranslationFragment()
        // Insertion order fixes the tab positions: translation is 0 (DEFAULT_POSITION) and
        // conversation is 1. currentTab indexes this order.
        pagerAdapter!!.apply {
            addFragment(translationFragment, getString(R.string.text_history))
        }

        // Add Conversation tab.
        val conversationFragment = ConversationFragment()
        pagerAdapter!!.apply {
            addFragment(conversationFragment, getString(R.string.conversation))
        }
        tabLayoutMediator.attach()

        (binding.resultText as TabLayout).addOnTabSelectedListener(HistoryTabListener(this))
        // This replaces whatever RatingUtils.dynamicLogger held before.
        RatingUtils.dynamicLogger = HistoryAdsCallback(this, 1)
        // Listen for page change events and update selection state when switching tabs.
        (binding.favoriteView as ViewPager2).registerOnPageChangeCallback(HistoryPageListener(this))

        // Handle click for the delete-all button.
        ViewUtils.setSafeClickListener(binding.tvDeleteAll, HistoryAdsCallback(this, 0))
        // Handle select-all checkbox change.
        binding.checkAll.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) (supportFragmentManager.findFragmentByTag("f$currentTab") as? BannerFragment)?.update(false, isChecked)
        }

        // Handle click for back button.
        binding.favoriteIcon.setOnClickListener(this)

        // Add back press callback.
        onBackPressedDispatcher.addCallback(
            this@HistoryActivity,
            BackPressHandler(this, 4)
        )
        // Locale.ROOT keeps the lowercased event name the same on every device locale, for example
        // Turkish.
        AnalyticsLogger.logEvent(
            "screen_active".lowercase(Locale.ROOT),
            true,
            "action_type" to "screen",
            "action_name" to "history"
        )
    }

    /**
     * Lifecycle method called when the activity is destroyed.
     * Detaches TabLayoutMediator and closes the collapsible ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        tabLayoutMediator.detach()
        // Exceptions from closing the collapsible ad are swallowed so teardown continues.
        try {
            IKUtils.closeOldCollapse()
        } catch (e: Exception) {
        }
    }

    /**
     * Lifecycle method called when the activity resumes.
     */
    override fun onResume() {
        super.onResume()
        // The holder is recreated on every resume, including the first one right after onCreate.
        adManager = TaggedHolder(this)
    }

}

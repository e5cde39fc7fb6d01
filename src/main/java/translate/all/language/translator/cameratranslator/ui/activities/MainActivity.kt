/*
 * Runs the home screen. onCreate inflates the layout, sets it as content, adds the tab fragments,
 * wires the drawer and switch listeners, and starts the banner and the remote config load. It then
 * reads the launching intent's extras, which onNewIntent reads again for an already running
 * screen. Every click from the activity's layout and from the home tab's layout goes through the
 * single onClick, which matches the clicked view against both bindings. At each ad entry point,
 * premium status (the IS_PURCHASED flag or IKUtils.isUserIAPAvailable) and connectivity decide
 * between showing an ad and acting at once. Many small public methods only forward to another
 * under a second name.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.ViewBindingHolder
import app.config.CropFileUtils
import app.dialog.RateUsHandler
import app.dialog.createBottomSheetDialog
import app.dialog.showInterstitialAd
import app.domain.StateViewModel
import app.rewardad.RewardAdManager
import app.scope.TaggedHolder
import app.ui.callbacks.ActivityCallback
import app.ui.callbacks.AdShowedAction
import app.ui.callbacks.AdTimeoutRunnable
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.MainActivityCallback
import app.ui.callbacks.MainActivityTask
import app.ui.callbacks.MainActivityTask2
import app.ui.callbacks.MainAdLoadCallback
import app.ui.callbacks.MainAdLoadListener
import app.ui.callbacks.MainAdLoadListener2
import app.ui.callbacks.MainClickListener
import app.ui.callbacks.MainTabPageChangeListener
import app.ui.callbacks.OverlayPermissionHelper
import app.ui.callbacks.RemoteConfigLoader
import app.ui.callbacks.WindowFocusListener
import app.ui.callbacks.quickTranslateFlow
import app.ui.callbacks.resolveUriPath
import com.helper.language.utilitiess.Constants
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.databinding.ActivityMainBinding
import translate.all.language.translator.cameratranslator.interfaces.LanguageInputListener
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.FilesFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.MainScreenFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

/**
 * The home screen: five tabs in a pager that does not swipe (0 Translate, 1 Conversation, 2 Files,
 * 3 Dictionary, 4 Phrases), picked from the bottom navigation; a drawer; the home tab's buttons
 * (paste, camera, microphone, quick translate, the language bar); interstitials on leaving the
 * conversation and dictionary tabs and on exit.
 *
 * Extras in: `fragmentz` opens the conversation tab; `conversation` (with `fragment` = 1) reopens
 * a saved conversation there; `openDrawer` opens the drawer; `startServiceBubble` starts the
 * floating bubble; `isFromOnboarding` marks the first arrival after onboarding.
 */
class MainActivity : LocalizedActivity(), View.OnClickListener, LanguageInputListener {

    companion object {
        /** Read by the editor-action listener, which only needs this class initialised. */
        const val DEFAULT_VALUE = 0

        /** Read before a pending action runs, so this class is initialised first. */
        @JvmField
        var initMarker = 0

        /** Asks before leaving: a bottom sheet whose buttons exit or stay. */
        @JvmStatic
        fun exitApp(activity: MainActivity) {
            // Inflated without a parent; the sheet receives the view wrapped in ViewBindingHolder,
            // and the buttons are then found in that same view.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_home, null, false)
            val sheet = activity.createBottomSheetDialog(ViewBindingHolder(view))
            // The exit and cancel buttons get MainClickListener kinds 2 and 3; kinds 0 and 1
            // belong to the dictionary popup's entries in showDictionaryMenu.
            view.findViewById<View>(R.id.btn_exit_app).setOnClickListener(MainClickListener(activity, 2))
            view.findViewById<View>(R.id.btn_exit_cancel).setOnClickListener(MainClickListener(activity, 3))
            // Kept in bottomSheetDialog so dismissOverlays can close the sheet later.
            activity.bottomSheetDialog = sheet
            sheet.show()
        }

        /** Loads the home banner again. */
        @JvmStatic
        fun reloadBanner(activity: MainActivity) {
            activity.loadBannerAd(AdShowedAction(activity, 1))
        }

        /** Whether the clipboard holds text other than spaces. */
        @JvmStatic
        fun checkActivity(activity: MainActivity, context: Context): Boolean = checkState(activity, context)

        /**
         * Only the first clip item counts, and a missing clip, zero items or an item with no text
         * gives false. Only space characters are removed before the check, so a clip of three
         * spaces gives false while a clip holding only a newline gives true.
         */
        @JvmStatic
        fun checkState(activity: MainActivity, context: Context): Boolean {
            // The first read of clipboardManager.value performs the getSystemService lookup; later
            // reads reuse the same manager.
            val clip = (activity.clipboardManager.value as ClipboardManager).primaryClip
            if (clip == null || clip.itemCount == 0) return false
            return clip.getItemAt(0)?.text?.toString().orEmpty().replace(" ", "").isNotEmpty()
        }

        /** Checks the clipboard again half a second later and shows or hides the paste button. */
        @JvmStatic
        fun runDelayedUpdate(activity: MainActivity, hasText: Boolean) {
            // A new main-looper Handler each call; the task runs on the main thread 500 ms later
            // with the hasText given now.
            Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(activity, hasText, 1), 500L)
        }

        /** The rewarded ad could not be loaded or shown: the user is told, nothing is unlocked. */
        @JvmStatic
        fun onRewardAdUnavailable(activity: MainActivity) {
            d_2.showToast(activity, activity.getString(R.string.ad_not_available))
        }
    }

    val logTag = "MainActivityTag"
    val TAG = "MainActivity"

    /**
     * Null until onCreate sets it. Most methods reach it with ?. and quietly do nothing while it
     * is null, but mMainContent and copyTranslationConversation use !! and throw if read first.
     */
    var binding: ActivityMainBinding? = null

    /** The same layout as [binding], under the names the tab and ad code use. */
    val dialogHelper: ActivityMainBinding? get() = binding
    val activityBinding: ActivityMainBinding? get() = binding
    val mMainContent: ActivityMainBinding get() = binding!!
    val mainDialog: ActivityMainBinding? get() = binding

    /**
     * Set by addTabs, either to the fragment the fragment manager already holds for that container
     * or to a new one; null before onCreate.
     */
    var mainScreenFragment: MainScreenFragment? = null
    var conversationFragment: ConversationsFragment? = null
    var filesFragment: FilesFragment? = null
    var dictionaryFragment: DictionaryFragment? = null
    var phrasesFragment: PhrasesFragment? = null

    var remoteConfigValues = HashMap<String, IKRemoteConfigValue>()
    var countTranslateText = "3"
    /**
     * Read through premiumScreenVariant by prepareIap: the default 0 picks PremiumActivity, and
     * only 1 picks PremiumTwoPackagesActivity.
     */
    var iapScreenUi = 0
    var quickTranslateMode = 0
    var quickTranslateRewardDialog = 0
    var isPending = false
    var isFromOnboarding = false

    /** 1 opens the two-plan premium screen, anything else the three-plan one (IAP_Screen_UI). */
    val premiumScreenVariant: Int get() = iapScreenUi

    /** When the last rewarded unlock of quick translate was earned. */
    val rewardTimeKey = "qt_reward_time"

    /**
     * Bound to the lifecycle in onCreate and released in onDestroy.
     */
    val rewardAd = RewardAdManager()
    val loadingInterstitialAdDialog by lazy { TaggedHolder(this) }
    /**
     * Created on first access, which also runs setupDialog once; later reads return the same
     * handler.
     */
    val rateUsHandler by lazy { RateUsHandler(this, this).apply { setupDialog() } }
    /**
     * Typed as Lazy<Any>, so every reader casts value to ClipboardManager.
     */
    val clipboardManager: Lazy<Any> = lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    val viewModel by lazy { androidx.lifecycle.ViewModelProvider(this)[StateViewModel::class.java] }
    val permissionHelper = OverlayPermissionHelper

    /**
     * popupWindow and bottomSheetDialog are kept so dismissOverlays can close them; onDestroy also
     * dismisses popupWindow.
     */
    var popupWindow: PopupWindow? = null
    var dialog: android.app.Dialog? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var storagePermissionDialog: BottomSheetDialog? = null

    /** Recents shown first in the language pickers, kept selected on a swap. */
    var mRecentResultLanguage = ""
    var mRecentSelectedLanguages = ""

    val copyTranslationConversation get() = binding!!.switchCopyTranslation

    /** App settings opened from the permission sheet; nothing to do on return. */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Result launchers are registered while the activity is being constructed, because
     * registerForActivityResult must run before the activity reaches STARTED. Each result goes to
     * ActivityCallback with its kind: 0 for screen capture, 2 for the overlay settings opened by
     * the copy-translation switch, and 3 for the floating-window permission screen. Kind 1 is the
     * bottom navigation listener.
     */
    private val screenCaptureLauncher = resultLauncher(ActivityCallback(this, 0))
    private val copyTranslationLauncher = resultLauncher(ActivityCallback(this, 2))
    private val overlayLauncher = resultLauncher(ActivityCallback(this, 3))
    /** A favourite tapped in Favourites comes back here and opens in the translation screen. */
    private val favouritesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getParcelableExtra<TranslationHistory>(Constants.OPEN_TRANSLATION_FROM_FAVOURITE_ITEM_CLICKED)
                ?.let { openTranslation(it) }
        }
    /**
     * OpenDocument yields null when the picker is cancelled, and then nothing happens. A chosen
     * URI is resolved in lifecycleScope, so the work is cancelled if the activity is destroyed
     * first.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri != null) lifecycleScope.launch { resolveUriPath(uri) }
        }

    private fun resultLauncher(callback: ActivityCallback) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback.onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkStatusBarIcons(this)
        val inflated = ActivityMainBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)

        addTabs()
        inflated.pagerView.isUserIntercept(false)
        inflated.pagerView.addOnPageChangeListener(MainTabPageChangeListener(this))
        inflated.removeAdsDialog.setOnNavigationItemSelectedListener(ActivityCallback(this, 1))

        inflated.ivMenu.setOnClickListener(this)
        inflated.imgPremium.setOnClickListener(this)
        inflated.tvDrawerHistory.setOnClickListener(this)
        inflated.tvDrawerFavorites.setOnClickListener(this)
        inflated.tvDrawerRate.setOnClickListener(this)
        inflated.tvDrawerShare.setOnClickListener(this)
        inflated.tvDrawerPolicy.setOnClickListener(this)
        // The switch starts from the stored copy_translation flag; onCopyTranslationSwitched
        // writes it back only when overlays are allowed.
        inflated.switchCopyTranslation.isChecked = d_2.j(this).getBoolean("copy_translation")
        inflated.switchCopyTranslation.setOnClickListener(this)
        window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(this, 0))

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, BackPressHandler.MAIN))
        // The bubble service reports its end here, so the copy-translation switch goes off with it.
        CropFileUtils.adRepository = MainActivityCallback(this, 3)
        rewardAd.bindLifecycle(lifecycle)
        // The bottom banner (the tab listener only reloads it).
        loadBannerAd(AdShowedAction(this, 1))

        // Both calls run inside one coroutine, so openReminderTarget runs only after load() has
        // returned; handleExtras below waits for neither.
        lifecycleScope.launch {
            RemoteConfigLoader(this@MainActivity).load()
            openReminderTarget()
        }
        handleExtras(intent)
        AnalyticsLogger.logEvent("screen_active".lowercase(), true, "action_type" to "screen", "action_name" to "home")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new extras rather than the ones that first
        // started the activity. handleExtras then applies them; for example, openDrawer opens the
        // drawer of a screen already showing.
        setIntent(intent)
        handleExtras(intent)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every return, so the premium icon follows the flags as they stand each time
        // the screen resumes.
        updatePremiumState()
        // The language sheet stores its pick; the bar shows it on return.
        initialize()
    }

    /** The tab fragments, each in its own page of the pager. */
    private fun addTabs() {
        val manager = supportFragmentManager
        // findFragmentById reuses fragments the fragment manager restored after a recreation, such
        // as a rotation, and only creates the ones it lacks.
        mainScreenFragment = manager.findFragmentById(R.id.tab_translate) as MainScreenFragment? ?: MainScreenFragment()
        conversationFragment = manager.findFragmentById(R.id.tab_conversation) as ConversationsFragment? ?: ConversationsFragment()
        filesFragment = manager.findFragmentById(R.id.tab_files) as FilesFragment? ?: FilesFragment()
        dictionaryFragment = manager.findFragmentById(R.id.tab_dictionary) as DictionaryFragment? ?: DictionaryFragment()
        phrasesFragment = manager.findFragmentById(R.id.tab_phrases) as PhrasesFragment? ?: PhrasesFragment()
        val tabs = listOf<Pair<Int, Fragment>>(
            R.id.tab_translate to mainScreenFragment!!,
            R.id.tab_conversation to conversationFragment!!,
            R.id.tab_files to filesFragment!!,
            R.id.tab_dictionary to dictionaryFragment!!,
            R.id.tab_phrases to phrasesFragment!!
        )
        val transaction = manager.beginTransaction()
        for ((container, fragment) in tabs) {
            // Only fragments not yet added are placed, so restored ones are not replaced by
            // themselves.
            if (!fragment.isAdded) transaction.replace(container, fragment)
        }
        // commitNow runs the transaction before returning instead of queuing it, so the fragments
        // are added by the time onCreate goes on.
        transaction.commitNow()
    }

    private fun handleExtras(intent: Intent) {
        // Read on every call, so a later intent without the extra resets it to false.
        isFromOnboarding = intent.getBooleanExtra("isFromOnboarding", false)
        // Either extra opens tab 1: fragment = 1 alone is enough, while fragment = 2 without
        // fragmentz changes nothing.
        if (intent.getBooleanExtra("fragmentz", false) || intent.getIntExtra("fragment", 0) == 1) {
            selectTab(1)
        }
        if (intent.getBooleanExtra("openDrawer", false)) {
            binding?.introducingDialog?.openDrawer(GravityCompat.START)
        }
        if (intent.getBooleanExtra("startServiceBubble", false)) {
            MainActivityTask2(this, 0).run()
        }
    }

    /** A tapped reminder's target, kept by the splash in [CropFileUtils.lastTag], opens once home is up. */
    private fun openReminderTarget() {
        // Unknown tags and null match no branch. The tag is cleared either way, so a later
        // onCreate does not open the same target again.
        when (CropFileUtils.lastTag) {
            "translate_camera" -> startActivity(Intent(this, CameraActivity::class.java))
            "translate_dictionary" -> selectTab(3)
            "translate_conversation" -> selectTab(1)
            "translate_iap_dialog" -> { prepareIap(); showIap() }
        }
        CropFileUtils.lastTag = null
    }

    /** Called by the home tab once its views exist: its buttons come here. */
    fun onHomeTabReady() {
        val home = mainScreenFragment?.binding ?: return
        // The listeners sit on the home tab's views but all point at this activity, so those
        // clicks land in onClick.
        home.tvTranslation.setOnClickListener(this)
        home.tvPaste.setOnClickListener(this)
        home.viewPaste.setOnClickListener(this)
        home.ivCamera.setOnClickListener(this)
        home.ivMicrophone.setOnClickListener(this)
        home.ivToggleOverlay.setOnClickListener(this)
        home.languageBar.swapIcon.setOnClickListener(this)
        home.languageBar.sourceLanguageName.setOnClickListener(this)
        home.languageBar.targetLanguageName.setOnClickListener(this)
        initialize()
        // The paste button starts hidden, and the toggle label follows whether the bubble service
        // is running at this moment.
        setPasteButtonVisible(false)
        updateToggle(TranslationWindowServiceKt.isRunning)
    }

    /** Shows the chosen languages in the home tab's language bar. */
    fun initialize() {
        // Returns silently while the home tab has no views; onHomeTabReady calls it again once
        // they exist.
        val bar = mainScreenFragment?.binding?.languageBar ?: return
        val prefs = d_2.j(this)
        val languages = d_2.languages(this)
        val from = prefs.getSourceLanguage2()
        val to = prefs.getTranslationLanguage2()
        // A stored code with no matching entry is shown as the code itself, so a code absent from
        // the list appears raw in the bar.
        bar.sourceLanguageName.text = languages.firstOrNull { it.code == from }?.name ?: from
        bar.targetLanguageName.text = languages.firstOrNull { it.code == to }?.name ?: to
    }

    /** The language sheet has stored the pick: the home bar and the conversation tab show it. */
    override fun onLanguageSelected(key: String, code: String, name: String) {
        initialize()
        // The conversation tab is updated only once its text-to-speech is initialized; before
        // that, its labels are left as they are.
        conversationFragment?.takeIf { it.ttsInitialized }?.updateLanguageLabels()
    }

    override fun onClick(v: View?) {
        // Returns while the activity layout is not bound. The when compares v with each bound view
        // in turn; the first match wins, and unlisted views do nothing. Home-tab branches use
        // home?. and cannot match a real view while the home tab has no binding.
        val main = binding ?: return
        val home = mainScreenFragment?.binding
        when (v) {
            main.ivMenu -> main.introducingDialog.openDrawer(GravityCompat.START)
            main.imgPremium -> MainActivityCallback(this, 0).invoke(null)
            main.tvDrawerHistory -> {
                closeDrawer()
                startActivity(Intent(this, HistoryActivity::class.java))
            }
            main.tvDrawerFavorites -> {
                closeDrawer()
                // The drawer closes first. Favourites open directly for premium or offline users;
                // otherwise they open after the favorite_translate interstitial, through the
                // listener.
                showAdThen("favorite_translate", MainAdLoadListener(this, 1)) { openFavorites() }
            }
            main.tvDrawerRate -> MainActivityTask2(this, 5).run()
            main.tvDrawerShare -> MainActivityTask2(this, 6).run()
            main.tvDrawerPolicy -> MainActivityTask2(this, 4).run()
            main.switchCopyTranslation -> onCopyTranslationSwitched()
            // The files panel's action picks only PDF documents, and the chosen URI goes to
            // documentLauncher's callback.
            main.rightPanel.actionView -> documentLauncher.launch(arrayOf("application/pdf"))
            main.dictionaryPanel.moreIcon -> showDictionaryMenu(v)
            home?.tvTranslation ->
                showAdThen("home_open_translator", MainAdLoadListener(this, 2)) { openTranslator() }
            // Both the paste text and the area around it paste the clipboard.
            home?.tvPaste, home?.viewPaste -> pasteFromClipboard()
            home?.ivCamera -> startActivity(Intent(this, CameraActivity::class.java))
            home?.ivMicrophone -> startActivity(Intent(this, VoiceTextActivity::class.java).putExtra("recordAudio", true))
            home?.ivToggleOverlay -> onToggleClicked()
            home?.languageBar?.swapIcon -> MainActivityCallback(this, 1).invoke(null)
            home?.languageBar?.sourceLanguageName -> showLanguageSheet("Translate from")
            home?.languageBar?.targetLanguageName -> showLanguageSheet("Translate to")
        }
    }

    /** Shows an interstitial first unless the user has premium or is offline. */
    private fun showAdThen(screen: String, listener: MainAdLoadListener, action: () -> Unit) {
        // Premium from either source, or no connection, runs action at once. Otherwise only the
        // interstitial is requested and action is not called here; moving on is left to listener.
        if (d_2.j(this).getBoolean("IS_PURCHASED") || !d_2.isInternetAvailable(this) || IKUtils.isUserIAPAvailable()) {
            action()
        } else {
            showInterstitialAd(screen, listener, lifecycle)
        }
    }

    private fun showLanguageSheet(title: String) {
        val sheet = LanguageSelectionSheetDialogue()
        sheet.arguments = Bundle().apply {
            // The title passed here is the key the sheet reports back through
            // LanguageInputListener.
            putString("title", title)
            putBoolean("from", false)
        }
        sheet.show(supportFragmentManager, "add_photo_dialog_fragment")
    }

    private fun showDictionaryMenu(anchor: View) {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_dictionary_home, null, false)
        // Focusable, so the popup takes key events and Back closes it.
        val window = PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.findViewById<View>(R.id.tv_popup_favourite).setOnClickListener(MainClickListener(this, 0))
        view.findViewById<View>(R.id.tv_popup_recent).setOnClickListener(MainClickListener(this, 1))
        // Kept so dismissOverlays and onDestroy can close it.
        popupWindow = window
        window.showAsDropDown(anchor)
    }

    private fun pasteFromClipboard() {
        val clip = (clipboardManager.value as ClipboardManager).primaryClip
        val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0)?.text?.toString() else null
        // Only the first clip item is read. isNullOrBlank treats any whitespace as blank, which is
        // stricter than checkState, since checkState strips only spaces. A clip holding a lone tab
        // therefore hides the paste button here and opens nothing.
        if (text.isNullOrBlank()) {
            setPasteButtonVisible(false)
            return
        }
        startActivity(Intent(this, TranslationDetailActivity::class.java).putExtra("text", text).putExtra("Paste", true))
    }

    /** The clipboard holds text: the home tab offers to paste it. */
    fun setPasteButtonVisible(visible: Boolean) {
        // The whole paste group is hidden with GONE, so it takes no space; nothing happens while
        // the home tab has no views.
        mainScreenFragment?.binding?.groupPaste?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPasteEnabled(enabled: Boolean) = setPasteButtonVisible(enabled)

    fun selectTab(index: Int) {
        binding?.pagerView?.currentItem = index
    }

    fun showHomeFragment() = selectTab(0)

    fun closeDrawer() {
        binding?.introducingDialog?.closeDrawer(GravityCompat.START)
    }

    /** Back on the conversation tab: an interstitial (at most five seconds to load), then home. */
    fun handlePageOneBack() = leaveTabWithAd { timedOut, handler ->
        showInterstitialAd("conversationscr_click_back", MainAdLoadCallback(timedOut, handler, this), lifecycle)
    }

    /** Back on the dictionary tab: as on the conversation tab. */
    fun handleDictionaryBack() = leaveTabWithAd { timedOut, handler ->
        showInterstitialAd("dictionaryscr_click_back", MainAdLoadListener2(timedOut, handler, this), lifecycle)
    }

    private fun leaveTabWithAd(load: (Ref.BooleanRef, Handler) -> Unit) {
        // Premium, IAP or no connection goes home at once, with no ad and no timeout.
        if (d_2.j(this).getBoolean("IS_PURCHASED") || !d_2.isInternetAvailable(this) || IKUtils.isUserIAPAvailable()) {
            showHomeFragment()
            return
        }
        val answered = Ref.BooleanRef()
        val handler = Handler(Looper.getMainLooper())
        // A 5000 ms timeout is posted first, then the ad is requested; the timeout runnable and
        // the load callback share the same answered flag and handler.
        handler.postDelayed(AdTimeoutRunnable(answered, this, 0), 5000L)
        load(answered, handler)
    }

    // The names the ad callbacks use for where each interstitial leads.
    fun isHelpRequested() = showHomeFragment()
    fun handleSplashScreen() = exitAfterAd()
    fun onDiscardClicked() = openFavorites()
    fun showDiscardConfirmation() = openTranslator()

    /** The exit interstitial could not load or show: ask without it. */
    fun exitAfterAd() = exitApp(this)

    fun openFavorites() {
        // Launched for a result, so a favourite picked there returns through favouritesLauncher.
        favouritesLauncher.launch(Intent(this, FavTranslationActivity::class.java))
    }

    private fun openTranslation(history: TranslationHistory) {
        // history = true, id and fav go along with the texts and both language pairs, so the
        // screen gets the row's identity as well as its content.
        startActivity(
            Intent(this, TranslationDetailActivity::class.java)
                .putExtra("translateTo", history.resultLanguage)
                .putExtra("translateFrom", history.sourceLanguage)
                .putExtra("codeTranslateTo", history.resultCode)
                .putExtra("codeTranslateFrom", history.sourceCode)
                .putExtra("text", history.text)
                .putExtra("translation", history.translation)
                .putExtra("history", true)
                .putExtra("id", history.id)
                .putExtra("fav", history.fav)
        )
    }

    fun openTranslator() {
        startActivity(Intent(this, TranslationDetailActivity::class.java))
    }

    /** An interstitial counted by clicks (see [MainActivityCallback] kind 6). */
    fun showInterstitialAd() {
        showInterstitialAd("home_click_inter", MainAdLoadListener(this, 2), lifecycle)
    }

    fun logEvent(name: String) {
        AnalyticsLogger.logEvent(name.lowercase(), true)
    }

    /** Loads the bottom banner unless the user has premium. */
    fun loadBannerAd(onShown: AdShowedAction) {
        val banner = binding?.bannerAdView ?: return
        // Does nothing before onCreate. Premium, IAP or no connection hides the banner with GONE
        // and returns without loading.
        if (d_2.j(this).getBoolean("IS_PURCHASED") || IKUtils.isUserIAPAvailable() || !d_2.isInternetAvailable(this)) {
            banner.visibility = View.GONE
            return
        }
        banner.visibility = View.VISIBLE
        banner.a(lifecycle)
        banner.e("mainscr_bottom", IKNativeTemplate.BANNER_LAYOUT, onShown)
    }

    fun dismissOverlays() {
        closeDrawer()
        popupWindow?.dismiss()
        bottomSheetDialog?.dismiss()
    }

    /** The premium icon shows while the user has no premium. */
    fun updatePremiumState() {
        // Either premium source hides the icon; it shows only when both say no.
        val premium = d_2.j(this).getBoolean("IS_PURCHASED") || IKUtils.isUserIAPAvailable()
        binding?.imgPremium?.visibility = if (premium) View.GONE else View.VISIBLE
    }

    fun refreshPremiumState() = updatePremiumState()

    /** The premium screen the remote config picks. */
    fun prepareIap() {
        // Only builds the intent. showIap starts it and does nothing while premium is null, so
        // this must run first, as it does in openReminderTarget.
        premium = Intent(
            this,
            if (premiumScreenVariant == 1) PremiumTwoPackagesActivity::class.java else PremiumActivity::class.java
        ).putExtra("isComingFromMainActivity", true)
    }

    var premium: Intent? = null

    fun showIap() {
        premium?.let { startActivity(it) }
    }

    // Quick translate: the floating bubble that translates what is on screen. It needs the
    // overlay permission, then the screen-capture grant; the remote config may ask for a rewarded
    // ad or premium first (see quickTranslateFlow).
    private fun onToggleClicked() {
        // Three cases. A running bubble is stopped and the label set to off. Without overlay
        // permission, the permission screen opens and its result goes to ActivityCallback kind 3.
        // With permission, screen capture is requested next.
        if (TranslationWindowServiceKt.isRunning) {
            stopService(Intent(this, TranslationWindowServiceKt::class.java))
            onToggleOff()
        } else if (!permissionHelper.hasOverlayPermission(this)) {
            overlayLauncher.launch(Intent(this, FloatingWindowPermissionActivity::class.java))
        } else {
            onOverlayGranted()
        }
    }

    fun onOverlayGranted() {
        val projection = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as android.media.projection.MediaProjectionManager
        // Opens the system's screen-capture consent dialog; its result goes to
        // screenCaptureLauncher and so to ActivityCallback kind 0.
        screenCaptureLauncher.launch(projection.createScreenCaptureIntent())
    }

    suspend fun handleQuickTranslateFlow(serviceIntent: Intent) = quickTranslateFlow(this, serviceIntent)

    fun onServiceStarted() = onToggleOn()

    fun onToggleOn() = updateToggle(true)

    fun onToggleOff() = updateToggle(false)

    private fun updateToggle(on: Boolean) {
        // Only the on/off label changes here; nothing happens while the home tab has no views.
        mainScreenFragment?.binding?.tvOnOff?.setText(if (on) R.string.on else R.string.off)
    }

    fun onPermissionDenied() = onToggleOff()

    fun onPermissionGranted() = Unit

    fun onNotificationGranted() = Unit

    fun refreshAfterPermission() = updatePremiumState()

    fun continueAfterPermission() = Unit

    /** Storage was granted: the files tab may pick a document. */
    fun onStoragePermissionGranted() {
        // The same PDF-only picker as the files panel's action, with the same callback.
        documentLauncher.launch(arrayOf("application/pdf"))
    }

    private fun onCopyTranslationSwitched() {
        // With overlay permission, the switch's state is saved under copy_translation. Without it,
        // the system overlay settings for this package open instead, nothing is saved, and the
        // result goes to ActivityCallback kind 2.
        if (Settings.canDrawOverlays(this)) {
            d_2.j(this).setBoolean("copy_translation", copyTranslationConversation.isChecked)
        } else {
            copyTranslationLauncher.launch(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
        }
    }

    fun onWindowFocusGained() = Unit

    // Documents picked outside the app's own picker (Gmail, Drive) come as content URIs.
    fun isGoogleGmailUri(uri: Uri): Boolean = uri.authority == "com.google.android.gm.sapi"

    fun getPathFromUri(uri: Uri): String? = uri.path

    override fun onDestroy() {
        super.onDestroy()
        // A popup still showing is dismissed so it is not left attached to a destroyed window, and
        // the reward ad manager is released as well.
        popupWindow?.dismiss()
        rewardAd.release()
    }
}

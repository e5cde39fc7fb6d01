/*
 * Reconfigures the main screen each time the pager settles on a page. It shows or hides the shared
 * header panels, logs an analytics event and, on some tabs, reloads the banner. The Conversation,
 * Dictionary and Phrases tabs are also wired up lazily, the first time each is shown. Those tabs
 * are guarded by flags on the fragments (ttsInitialized, isLoading, initialized), so later
 * selections only redo the header layout. After the per-tab branch, every selection hides the soft
 * keyboard and, when there are messages and saving is enabled, writes the current conversation to
 * the database on the IO dispatcher.
 */
package app.ui.callbacks

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.d_2
import app.util4.ViewUtils
import com.helper.language.utilitiess.TextToSpeechUtils
import com.helper.language.utilitiess.getOlympicsWords
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.ads.BannerAdListener
import app.adapters.ConversationAdapter2
// The tabs read main_reload_banner (1: reload the banner on a tab change) from CropFileUtils.
import app.config.CropFileUtils as AdConfig
import app.conversation.MessageActionHandler
import app.dialog.DebouncedClickListener
import app.dialog.DialogHelper
import app.dialog.KeyboardVisibilityObserver
import app.dialog.scheduleRandomAlarm
import app.dictionary.listeners.AdEventHandler
import app.dictionary.listeners.ConversationsClickHandler
import app.dictionary.listeners.DictionaryActionClickListener
import app.dictionary.listeners.DictionaryCallback
import app.dictionary.listeners.DictionaryEditorActionListener
import app.dictionary.listeners.DictionarySearchClickListener
import app.dictionary.listeners.insertConversationTask
import app.dictionary.listeners.SpeechInitListener
import app.dictionary.listeners.updateConversationTask
import app.dispatch.BundleIntentCompat
import app.domain.fetchUrls
import app.overlay.listeners.SearchTextWatcher
import app.overlay.listeners.TaggedClickListener
import app.util3.RecentWordsObserver
import app.util4.ViewClickAction
import app.util4.hide
import app.util4.invisible
import app.util4.setOnDebounceClickListener
import app.util4.show
import adapter.RecentAdapter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation as ConversationEntity
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Drives the main ViewPager. Positions 0 to 4 map to the Translate, Conversation, Files,
 * Dictionary and Phrases tabs. Each selection resets the shared header panels, sets the selected
 * item on removeAdsDialog and passes a tab name to AnalyticsLogger.logEvent. Conversation and Dictionary also build
 * their fragment's views the first time they are shown.
 */
class MainTabPageChangeListener(val activity: MainActivity) : ViewPager.OnPageChangeListener {

    /**
     * Scroll progress is ignored; only the final selection reported to onPageSelected changes the
     * UI.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Drag and settle states are ignored for the same reason; nothing here depends on whether the
     * pager is idle.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * The when covers positions 0 to 4 and has no else branch, so any other position changes no
     * panel. The keyboard hiding and conversation saving after the when still run for every
     * position.
     */
    override fun onPageSelected(position: Int) {
        // Inside this block, unqualified names such as dialogHelper, conversationFragment and
        // dictionaryFragment resolve on MainActivity, and this is the activity. Passing this to
        // setOnClickListener therefore routes header clicks to MainActivity as a
        // View.OnClickListener.
        with(activity) {
            when (position) {
                0 -> { // Translate
                    // Translate is one of three tabs that show both removeAdsDialog and
                    // jumpToPageDialog. It is also the only tab that makes homeToolbar visible;
                    // the others make it invisible, so it keeps its space in the layout.
                    dialogHelper?.removeAdsDialog?.visibility = View.VISIBLE
                    dialogHelper?.jumpToPageDialog?.show()
                    dialogHelper?.headerHolder?.binding?.homeToolbar?.show()
                    dialogHelper?.headerHolder?.binding?.leftPanel?.content?.hide()
                    dialogHelper?.headerHolder?.binding?.searchPanel?.container?.hide()
                    dialogHelper?.headerHolder?.binding?.rightPanel?.content?.hide()
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.settingsIcon?.hide()
                    // selectedItemId is set on every branch, so the selected item matches the page
                    // even when the pager was swiped rather than tapped.
                    dialogHelper?.removeAdsDialog?.selectedItemId = R.id.home

                    // Locale.ROOT makes the lowercase conversion the same on every device locale,
                    // so the event name never depends on the user's language settings.
                    val tabName =
                        "home_tab_translate_click".lowercase(Locale.ROOT)
                    // Each tab sends one event name with the flag true. Translate sends
                    // home_tab_translate_click, Conversation home_tab_conversion, Files
                    // document_file_screen, Dictionary home_tab_dictionary and Phrases
                    // home_tab_phrase_click.
                    AnalyticsLogger.logEvent(tabName, true)

                    // Log the lastTimestamp value
                    Log.d("ViewPager", "mainExpandableBannerConfig value: ${AdConfig.lastTimestamp}")
                    // Check internet connection and reload banner ad if lastTimestamp == 1
                    if (d_2.isInternetAvailable(this) && AdConfig.lastTimestamp == 1L) {
                        // The reload runs only when d_2.isInternetAvailable returns true and AdConfig.lastTimestamp
                        // is exactly 1. Any other value leaves the banner as it is.
                        Log.d("ViewPager", "Current page: $position, Internet available, Reloading banner ad.")
                        // reloadBanner is called on MainActivity's type with the activity as its
                        // argument, so it works on this activity instance and not on a fragment.
                        MainActivity.reloadBanner(this)  // Reload ads
                    }
                }

                // The setup below runs once per conversation fragment instance. The header changes
                // after it run on every selection of this tab.
                1 -> { // Conversation
                    // One-time initialization of the conversation fragment
                    conversationFragment?.let { fragment ->
                        if (!fragment.ttsInitialized) {
                            // The flag is set before any setup step, so a later selection of this
                            // tab skips the whole block even if a step below throws part-way.
                            fragment.ttsInitialized = true
                            // If hostActivity is null, languages becomes null instead of calling
                            // d_2.languages.
                            fragment.languages = fragment.hostActivity?.let { d_2.languages(it) }
                            // This uses the three-argument TextToSpeech constructor, which names
                            // the engine package to bind. The listener is null, so no callback
                            // reports when the engine is ready.
                            fragment.textToSpeech = TextToSpeech(fragment.hostActivity, null, "com.google.android.tts")

                            // The adapter is created before the saved messages are observed below,
                            // so the observer always has an adapter to fill.
                            fragment.conversationAdapter = ConversationAdapter2(MessageActionHandler(fragment, 1))
                            // A conversation already held by the view model wins; the activity
                            // intent is read only when none is set.
                            if (fragment.messages.selectedConversation == null) {
                                val viewModel = fragment.messages
                                // From Android 13 (TIRAMISU) the extra is read through
                                // BundleIntentCompat. Older versions use the untyped
                                // getParcelableExtra with the key "conversation". If hostActivity
                                // or its intent is null, selectedConversation stays null.
                                val conversationSelected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    fragment.hostActivity?.intent?.let {
                                        BundleIntentCompat.getConversationExtra(it) as Conversation?
                                    }
                                } else {
                                    fragment.hostActivity?.intent?.getParcelableExtra<Conversation>("conversation")
                                }
                                viewModel.selectedConversation = conversationSelected
                            }

                            // This check runs after the intent lookup, so a conversation passed in
                            // the intent is loaded here on the first visit.
                            if (fragment.messages.selectedConversation != null) {
                                val list = fragment.messages
                                // The model conversation is mapped to its database entity only to
                                // obtain the id that chatDao uses to query the messages.
                                val result2 = ConversationMapper.toConversationEntity(fragment.messages.selectedConversation!!).id
                                // getAllConversationMessages returns an observable query result.
                                // The observer below, tied to the host activity's lifecycle,
                                // receives the stored messages for that id.
                                val result = list.repository.chatDao.getAllConversationMessages(result2)
                                // The lifecycle owner is the host activity, not the fragment, so
                                // this observation stays active for as long as the activity does.
                                result.observe(
                                    fragment.hostActivity as LifecycleOwner,
                                    LiveDataObserver(3, ConversationsClickHandler(fragment, 4))
                                )
                            } else {
                                // With no stored conversation to load, the fragment shows its
                                // empty list on its own.
                                fragment.refreshAdapter()
                            }

                            // Fetch the translation endpoints in the background
                            val translationViewModel = fragment.lazyViewModel.value
                            // The job is kept in translationJob. It runs on the IO dispatcher, and
                            // exceptionHandler receives any exception it throws.
                            translationViewModel.translationJob = translationViewModel.viewModelScope.launch(
                                Dispatchers.IO + translationViewModel.exceptionHandler,
                                block = { fetchUrls(translationViewModel) }
                            )
                            // Back and menu use the fragment itself as their click listener, so
                            // both taps go to the same onClick, which tells them apart by view.
                            fragment.mBindingConv.apply {
                                btnBack.setOnClickListener(fragment)
                                btnMenu.setOnClickListener(fragment)
                                // The swap button gets a DebouncedClickListener wrapped around
                                // ViewClickAction(1, ...). The two language views use the
                                // setOnDebounceClickListener extension directly.
                                ivSwapLanguage.setOnClickListener(
                                    DebouncedClickListener(ViewClickAction(1, ConversationsClickHandler(fragment, 0)))
                                )

                                // ConversationsClickHandler is built with indices 0 to 4 in this
                                // file: 0 for swapping languages, 1 and 2 for these views, 3 for
                                // translation errors and 4 for stored messages.
                                viewSrcLang.setOnDebounceClickListener(ConversationsClickHandler(fragment, 1))
                                viewTranslationLang.setOnDebounceClickListener(ConversationsClickHandler(fragment, 2))
                            }

                            // The labels are set after the click handlers are attached, so the
                            // language views show their current text as soon as the tab appears.
                            fragment.updateLanguageLabels()
                            // lazyViewModel.value creates the view model on first access and
                            // returns the same instance afterwards. translationJob,
                            // translationResult and translationError therefore all belong to one
                            // view model.
                            fragment.lazyViewModel.value.translationResult.observe(
                                fragment.hostActivity as LifecycleOwner,
                                ResultObserver(fragment, 2)
                            )
                            // Translation errors get their own observer, separate from results, on
                            // the activity's lifecycle.
                            fragment.lazyViewModel.value.translationError.observe(
                                fragment.hostActivity as LifecycleOwner,
                                LiveDataObserver(3, ConversationsClickHandler(fragment, 3))
                            )
                        }
                    }

                    // Conversation and Dictionary set removeAdsDialog and jumpToPageDialog to
                    // GONE, so these two tabs get the full height without them.
                    dialogHelper?.removeAdsDialog?.visibility = View.GONE
                    dialogHelper?.jumpToPageDialog?.visibility = View.GONE
                    // leftPanel content is shown only on this tab; every other branch hides it.
                    dialogHelper?.headerHolder?.binding?.leftPanel?.content?.show()
                    dialogHelper?.headerHolder?.binding?.homeToolbar?.invisible()
                    dialogHelper?.headerHolder?.binding?.searchPanel?.container?.hide()
                    dialogHelper?.headerHolder?.binding?.rightPanel?.content?.hide()
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.settingsIcon?.hide()

                    dialogHelper?.removeAdsDialog?.selectedItemId = R.id.conversation

                    // The event name is sent exactly as written, home_tab_conversion.
                    val tabName =
                        "home_tab_conversion".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(tabName, true)
                    // Log the lastTimestamp value
                    Log.d("ViewPager", "mainExpandableBannerConfig value: ${AdConfig.lastTimestamp}")
                    if (d_2.isInternetAvailable(this) && AdConfig.lastTimestamp == 1L) {
                        Log.d("ViewPager", "Current page: $position, Internet available, Reloading banner ad.")
                    }
                }

                2 -> { // Files
                    // Files shows rightPanel content, and it is the only tab that does so.
                    dialogHelper?.removeAdsDialog?.visibility = View.VISIBLE
                    dialogHelper?.jumpToPageDialog?.visibility = View.VISIBLE
                    dialogHelper?.headerHolder?.binding?.homeToolbar?.invisible()
                    dialogHelper?.headerHolder?.binding?.leftPanel?.content?.hide()
                    dialogHelper?.headerHolder?.binding?.searchPanel?.container?.hide()
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.settingsIcon?.hide()
                    dialogHelper?.headerHolder?.binding?.rightPanel?.content?.show()
                    dialogHelper?.removeAdsDialog?.selectedItemId = R.id.files
                    // The listener is set again on every selection of this tab; setting it again
                    // simply replaces the previous one, which is also the activity.
                    dialogHelper?.headerHolder?.binding?.rightPanel?.actionView?.setOnClickListener(this)

                    // Files sends document_file_screen, not a home_tab_ name like the other tabs.
                    val tabName =
                        "document_file_screen".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(tabName, true)
                    Log.d("ViewPager", "mainExpandableBannerConfig value: ${AdConfig.lastTimestamp}")
                    // Check internet connection and reload banner ad if lastTimestamp == 1
                    if (d_2.isInternetAvailable(this) && AdConfig.lastTimestamp == 1L) {
                        Log.d("ViewPager", "Current page: $position, Internet available, Reloading banner ad.")
                        MainActivity.reloadBanner(this)  // Reload ads
                    }
                }

                // As with Conversation, the block below runs once per dictionary fragment
                // instance, and the header changes after it run on every selection.
                3 -> { // Dictionary
                    // One-time initialization of the dictionary fragment
                    dictionaryFragment?.let { fragment ->
                        if (!fragment.isLoading) {
                            // The flag is set before the ads and listeners are set up, so later
                            // selections never add a second set of text watchers or observers to
                            // the same views.
                            fragment.isLoading = true

                            //Native Ad
                            Log.d("NATIVE_ADS_TRANS", "showNativeAd: Called")
                            // The native ad is loaded only when d_2.isInternetAvailable returns true and
                            // IS_PURCHASED is false. In every other case the container is hidden.
                            if (d_2.isInternetAvailable(fragment.requireActivity())) {
                                Log.d("NATIVE_ADS_TRANS", "Internet available")
                                // getBoolean falls back to false, so a missing IS_PURCHASED key
                                // counts as not purchased and the native ad is loaded.
                                if (!d_2.j(fragment.requireActivity()).getBoolean("IS_PURCHASED", false)) {
                                    Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading native ad")
                                    // The template is inflated with no parent and attachToRoot
                                    // false, so it stays detached until it is handed to
                                    // mainAdsNativeHome.
                                    val view = LayoutInflater.from(fragment.requireActivity().applicationContext)
                                        .inflate(R.layout.ik_temp_native_banner_normals, null, false)
                                    // The safe cast gives null if the template's root is not an
                                    // IkmWidgetAdLayout. In that case no views are assigned and
                                    // the error branch below runs.
                                    val adLayout = view as? IkmWidgetAdLayout
                                    if (adLayout != null) {
                                        // The headline, body, call-to-action and icon views from
                                        // the template are assigned to the layout's matching
                                        // properties before the layout is passed on.
                                        adLayout.titleView = adLayout.findViewById<TextView>(R.id.tempNativeBanner_headline)
                                        adLayout.bodyView = adLayout.findViewById<TextView>(R.id.tempNativeBanner_body)
                                        adLayout.callToActionView =
                                            adLayout.findViewById<TextView>(R.id.tempNativeBanner_call_to_action)
                                        adLayout.iconView = adLayout.findViewById<ImageView>(R.id.tempNativeBanner_app_icon)
                                    }
                                    fragment.binding.mainAdsNativeHome.a(fragment.lifecycle)
                                    fragment.requireActivity()
                                    // The layout is passed on only when the cast succeeded.
                                    // Otherwise only an error is logged and the container keeps
                                    // its current visibility.
                                    if (adLayout != null) {
                                        Log.d("NATIVE_ADS_TRANS", "Attempting to load native ad")
                                        fragment.binding.mainAdsNativeHome.d(
                                            R.layout.shimmer_loading_banner,
                                            adLayout,
                                            "dictionaryscr_scroll",
                                            AdEventHandler(2)
                                        )
                                    } else {
                                        Log.e("NATIVE_ADS_TRANS", "Ad layout is null, cannot load native ad")
                                    }
                                } else {
                                    Log.d("NATIVE_ADS_TRANS", "User has purchased premium, hiding ads")
                                    // With a purchase recorded, the native container is hidden
                                    // outright, whether or not something was loaded into it
                                    // earlier.
                                    fragment.binding.mainAdsNativeHome.hide()
                                }
                            } else {
                                Log.e("NATIVE_ADS_TRANS", "No internet connection, hiding ads")
                                fragment.binding.mainAdsNativeHome.hide()
                            }

                            //Banner Ad
                            Log.d("NATIVE_ADS_TRANS", "showBanner: Called")
                            // The banner check adds IKUtils.isUserIAPAvailable() to the
                            // IS_PURCHASED check. If either one reports a purchase, no banner is
                            // loaded, while the native ad above looks only at IS_PURCHASED.
                            if (d_2.isInternetAvailable(fragment.requireActivity())) {
                                Log.d("NATIVE_ADS_TRANS", "Internet available")
                                if (!d_2.j(fragment.requireActivity()).getBoolean("IS_PURCHASED", false)
                                    && !IKUtils.isUserIAPAvailable()
                                ) {
                                    Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading banner ad")
                                    // The banner view is made visible before loading starts, so
                                    // the load has a visible container to fill.
                                    fragment.binding?.bannerAdView?.show()
                                    // A failure in closeOldCollapse is only logged. The banner
                                    // load below still runs.
                                    try {
                                        IKUtils.closeOldCollapse()
                                    } catch (e: Exception) {
                                        Log.e("NATIVE_ADS_TRANS", "Error closing old collapse", e)
                                    }
                                    fragment.binding?.bannerAdView?.e(
                                        "dictionaryscr_bottom",
                                        IKNativeTemplate.BANNER_LAYOUT,
                                        BannerAdListener(fragment, 9)
                                    )
                                } else {
                                    Log.d("NATIVE_ADS_TRANS", "User has purchased premium, hiding ads")
                                    // The view is hidden only when getIsAdLoaded() returns false.
                                    // A banner that already finished loading stays visible. If
                                    // binding or bannerAdView is null, the comparison is false and
                                    // nothing is hidden.
                                    if (fragment.binding?.bannerAdView?.getIsAdLoaded() == false) {
                                        fragment.binding?.bannerAdView?.hide()
                                    }
                                }
                            } else {
                                Log.e("NATIVE_ADS_TRANS", "No internet connection, hiding ads")
                                // This offline branch keeps the same rule as above: a loaded
                                // banner stays on screen and only an empty one is hidden.
                                if (fragment.binding?.bannerAdView?.getIsAdLoaded() == false) {
                                    fragment.binding?.bannerAdView?.hide()
                                }
                            }

                            //Initialization
                            fragment.isReady = false
                            // Looper.myLooper() returns null on a thread without a Looper, and the
                            // !! would then throw, so this code must run on a looper thread such
                            // as the main thread.
                            val handler = Handler(Looper.myLooper()!!)
                            // The handler and this runnable are passed together to
                            // SearchTextWatcher, which receives every text change in the search
                            // field.
                            val searchRunnable = ActionRunnable(fragment, 1)

                            //SearchListeners
                            fragment.binding.etDictionarySearch.addTextChangedListener(
                                SearchTextWatcher(1, fragment, handler, searchRunnable)
                            )
                            // Choosing a suggestion from the search field's list is handled by
                            // DictionarySearchClickListener, separately from typed text.
                            fragment.binding.etDictionarySearch.onItemClickListener = DictionarySearchClickListener(fragment)
                            // pendingAction stays null when the fragment has no host activity.
                            fragment.pendingAction = fragment.hostActivity?.let { DialogHelper(it) }

                            // The three callbacks use indices 0 to 2. The LiveData observers below
                            // continue with indices 3 to 5 on the same DictionaryCallback class.
                            fragment.adapter = RecentAdapter(
                                DictionaryCallback(fragment, 0),
                                DictionaryCallback(fragment, 1),
                                DictionaryCallback(fragment, 2),
                                true
                            )
                            // The adapter is kept on the fragment as well as attached to the list,
                            // so other callbacks can update it later.
                            fragment.binding.recyclerView.adapter = fragment.adapter

                            // This is the second text watcher on etDictionarySearch. Both
                            // SearchTextWatcher and MultiTextWatcher receive every edit.
                            fragment.binding.etDictionarySearch.apply {
                                addTextChangedListener(
                                    MultiTextWatcher(fragment, 5)
                                )
                                setOnEditorActionListener(DictionaryEditorActionListener(fragment))
                            }

                            // DictionaryActionClickListener indices 3, 4 and 5 go to the
                            // fragment's clear, speak and mic buttons. Indices 0 to 2 are used by
                            // the header panel further below.
                            fragment.binding.clearButton.setOnClickListener(
                                DictionaryActionClickListener(
                                    fragment, 3
                                )
                            )
                            fragment.binding.speakButton.setOnClickListener(
                                DictionaryActionClickListener(
                                    fragment, 4
                                )
                            )
                            fragment.binding.micButton.setOnClickListener(
                                DictionaryActionClickListener(
                                    fragment, 5
                                )
                            )

                            // Load the recent words in the view model's scope
                            val settings = fragment.settings
                            // The RecentWordsObserver instance is invoked as a function inside a
                            // coroutine in the settings view model's scope, so the work is
                            // cancelled when that view model is cleared.
                            settings.viewModelScope.launch { RecentWordsObserver(settings)() }

                            //Observation
                            fragment.settings.wordState.observe(
                                fragment.hostActivity as LifecycleOwner,
                                LiveDataObserver(4, DictionaryCallback(fragment, 3))
                            )

                            // The wordState, speechResult and wordResult observers all use the
                            // host activity as lifecycle owner. They stay active while the
                            // activity lives, not only while the Dictionary tab is visible.
                            fragment.settings.speechResult.observe(
                                fragment.hostActivity as LifecycleOwner,
                                LiveDataObserver(4, DictionaryCallback(fragment, 4))
                            )

                            fragment.settings.wordResult.observe(
                                fragment.hostActivity as LifecycleOwner,
                                LiveDataObserver(4, DictionaryCallback(fragment, 5))
                            )

                            // Both the cast here and the LifecycleOwner casts above require
                            // hostActivity to be non-null; a null value would make the cast throw.
                            fragment.ttsUtils = TextToSpeechUtils.getInstance(
                                fragment.hostActivity as Context,
                                SpeechInitListener(fragment)
                            )

                            // The same wordInfo is used for the text shown and for the speaker
                            // button's listener, so the word spoken is the one on screen.
                            val wordInfo = getOlympicsWords()

                            fragment.binding.wordText.text = wordInfo.word
                            fragment.binding.definitionText.text = wordInfo.definition

                            fragment.binding.speakerButton.setOnClickListener(TaggedClickListener(3, fragment, wordInfo))

                            // Schedule an alarm 30 minutes ahead
                            fragment.hostActivity?.let { context ->
                                context.scheduleRandomAlarm(fragment.state, 16, 30 * 60 * 1000L)
                            }
                        }
                    }

                    // These header changes run on every selection of the Dictionary tab, including
                    // the first, after the one-time setup above.
                    dialogHelper?.removeAdsDialog?.visibility = View.GONE
                    dialogHelper?.jumpToPageDialog?.visibility = View.GONE
                    dialogHelper?.headerHolder?.binding?.homeToolbar?.invisible()
                    dialogHelper?.headerHolder?.binding?.leftPanel?.content?.hide()
                    dialogHelper?.headerHolder?.binding?.searchPanel?.container?.hide()
                    dialogHelper?.headerHolder?.binding?.rightPanel?.content?.hide()
                    // settingsIcon is shown only on the Dictionary tab; the other four branches
                    // hide it.
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.settingsIcon?.show()
                    dialogHelper?.removeAdsDialog?.selectedItemId = R.id.dictionary
                    // The settings, search and more icons all report to the activity, which tells
                    // them apart by view.
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.settingsIcon?.setOnClickListener(this)
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.searchIcon?.setOnClickListener(this)
                    dialogHelper?.headerHolder?.binding?.dictionaryPanel?.moreIcon?.setOnClickListener(this)

                    // The header's close, voice and speaker icons get
                    // DictionaryActionClickListener indices 0 to 2, bound to the current
                    // dictionary fragment. This is done on every selection and outside the
                    // one-time block, so a new fragment instance also gets its listeners here.
                    dictionaryFragment?.let { fragment ->
                        (fragment.hostActivity as MainActivity).dialogHelper?.headerHolder?.binding?.dictionaryPanel
                            ?.closeButton?.setOnClickListener(DictionaryActionClickListener(fragment, 0))
                        (fragment.hostActivity as MainActivity).dialogHelper?.headerHolder?.binding?.dictionaryPanel
                            ?.voiceIcon?.setOnClickListener(DictionaryActionClickListener(fragment, 1))
                        (fragment.hostActivity as MainActivity).dialogHelper?.headerHolder?.binding?.dictionaryPanel
                            ?.speakerIcon?.setOnClickListener(DictionaryActionClickListener(fragment, 2))
                    }

                    // The Dictionary event is logged after the header is set up, on every
                    // selection.
                    val tabName =
                        "home_tab_dictionary".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(tabName, true)
                    // Log the lastTimestamp value
                    Log.d("ViewPager", "mainExpandableBannerConfig value: ${AdConfig.lastTimestamp}")
                    if (d_2.isInternetAvailable(this) && AdConfig.lastTimestamp == 1L) {
                        Log.d("ViewPager", "Current page: $position, Internet available, Reloading banner ad.")
                    }
                }
                // Phrases uses the fragment's own initFragment, which runs only while initialized
                // is false.
                4 -> { // Phrases
                    with(activity) {
                        phrasesFragment?.let {
                            if (!it.initialized) {
                                it.initFragment()
                            }
                        }
                        // searchPanel container is shown only on the Phrases tab; all other
                        // branches hide it.
                        dialogHelper?.removeAdsDialog?.visibility = View.VISIBLE
                        dialogHelper?.jumpToPageDialog?.visibility = View.VISIBLE
                        dialogHelper?.headerHolder?.binding?.homeToolbar?.invisible()
                        dialogHelper?.headerHolder?.binding?.leftPanel?.content?.hide()
                        dialogHelper?.headerHolder?.binding?.searchPanel?.container?.show()
                        dialogHelper?.headerHolder?.binding?.rightPanel?.content?.hide()
                        dialogHelper?.headerHolder?.binding?.dictionaryPanel?.settingsIcon?.hide()
                        dialogHelper?.removeAdsDialog?.selectedItemId = R.id.phrases
                        // Set listeners for editor action and focus change
                        dialogHelper?.headerHolder?.binding?.searchPanel?.searchField
                            ?.setOnEditorActionListener(EditorActionListener(0))
                        // The keyboard is hidden as soon as the search field loses focus, for
                        // example when the user taps elsewhere on the page.
                        dialogHelper?.headerHolder?.binding?.searchPanel?.searchField
                            ?.setOnFocusChangeListener { view, hasFocus -> if (!hasFocus) ViewUtils.hideKeyboard(view) }
                        // The keyboard observer is attached and setupListeners is called on every
                        // selection of Phrases, not only on the first one.
                        KeyboardVisibilityObserver.attach(this, MainActivityAction(this, 4))

                        phrasesFragment?.setupListeners()
                        val tabName =
                            "home_tab_phrase_click".lowercase(Locale.ROOT)
                        AnalyticsLogger.logEvent(tabName, true)
                        // Log the lastTimestamp value
                        Log.d("ViewPager", "mainExpandableBannerConfig value: ${AdConfig.lastTimestamp}")
                        // Check internet connection and reload banner ad if lastTimestamp == 1
                        if (d_2.isInternetAvailable(this) && AdConfig.lastTimestamp == 1L) {
                            Log.d(
                                "ViewPager",
                                "Current page: $position, Internet available, Reloading banner ad."
                            )
                            // Like Translate and Files, Phrases calls reloadBanner when the device
                            // is online and lastTimestamp is exactly 1.
                            MainActivity.reloadBanner(this)  // Reload ads
                        }
                    }
                }
            }

            //Hiding the keyboard
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The token comes from dialogHelper's root view, so the keyboard is hidden for that
            // window after any page change. Flags 0 means no extra condition limits the hide.
            inputMethodManager.hideSoftInputFromWindow(dialogHelper?.root?.windowToken, 0)

            // Save the current conversation
            conversationFragment?.let { fragment ->
                // Ensure messages are not empty and saving is enabled
                if (fragment.messages.messages.isNotEmpty() && fragment.hostActivity
                        ?.let { d_2.j(it).getBoolean("save_conversation", true) } == true
                ) {

                    // Only the last message supplies the text and translation stored on the
                    // conversation row. The full message list is passed to the task separately.
                    val lastMessage = fragment.messages.messages.last()
                    // Saving runs after every page selection, from any tab to any tab, as long as
                    // messages is not empty and save_conversation is true. The key defaults to
                    // true when missing, and the check fails when hostActivity is null.
                    val selectedConversation = fragment.messages.selectedConversation

                    // Create a Conversation entity
                    val conversationEntity =
                        selectedConversation?.let {
                            // An existing conversation keeps its id; a new one uses id 0. For
                            // example, a selected conversation with id 7 yields an entity with id
                            // 7 and goes to updateConversationTask, while no selection yields id 0
                            // and goes to insertConversationTask. Both store the current query,
                            // language and time.
                            ConversationEntity(
                                it.id,
                                fragment.messages.currentQuery,
                                fragment.messages.currentLanguage,
                                lastMessage.text,
                                lastMessage.translation,
                                System.currentTimeMillis()
                            )
                        } ?: ConversationEntity(
                            0,
                            fragment.messages.currentQuery,
                            fragment.messages.currentLanguage,
                            lastMessage.text,
                            lastMessage.translation,
                            System.currentTimeMillis()
                        )

                    // Use lifecycle-aware coroutine scope tied to fragment's lifecycle
                    if (selectedConversation != null) {
                        // The update runs on the IO dispatcher in the fragment's lifecycleScope,
                        // so it is cancelled if the fragment's lifecycle reaches DESTROYED before
                        // it finishes.
                        fragment.lifecycleScope.async(
                            Dispatchers.IO,
                            block = { updateConversationTask(
                                fragment,
                                conversationEntity,
                                fragment.messages.messages
                            ) }
                        )
                    } else {
                        // With no selected conversation, a new row is inserted on the IO
                        // dispatcher in the same fragment-bound scope as the update.
                        fragment.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = { insertConversationTask(
                                fragment,
                                conversationEntity,
                                fragment.messages.messages
                            ) }
                        )
                    }
                }
            }
        }

    }
}

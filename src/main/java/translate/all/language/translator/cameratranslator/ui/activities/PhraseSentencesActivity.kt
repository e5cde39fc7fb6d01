/*
 * Shows the phrases of one category, chosen by the "cat_id" extra, as tabbed pages in a ViewPager2
 * with a separate search list, and speaks translations through TextToSpeech. onCreate wires the
 * views, then loads sentences on Dispatchers.IO, groups them by category name and hands the pages
 * to PhraseListCallback on the main thread, while the view model's categoryResults feeds the
 * search RecyclerView through showPhrases. viewModel.isInitialized serves as the search-mode flag:
 * enterSearchMode sets it and handleBack clears it, so a back press first leaves search and only
 * outside search ends the screen or tries an interstitial. selectedIndex, set by
 * synthesizeSentence, is the row that stopSpeaking resets when the screen stops or search is left.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.lifecycleScope
import app.adapters.PhraseAdapter2
import app.ads3.loadSupportedLanguages
import app.adapters.PhraseFragmentPagerAdapter
import app.base.BaseFragment
import app.dialog.KeyboardVisibilityObserver
import app.dialog.showInterstitialAd
import app.domain.CategoryViewModel
import app.listeners.AdBillingListener
import app.scope.TaggedHolder
import app.ui.callbacks.ActivityAdLoadListener
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.EditorActionListener
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.MultiTextWatcher
import app.ui.callbacks.PhraseListCallback
import app.ui.callbacks.PhrasePageChangeListener
import app.ui.callbacks.PhraseRunnable
import app.ui.callbacks.PhraseSentencesPageListener
import app.ui.callbacks.PhraseSpeakLambda
import app.ui.callbacks.PhraseTabConfigurator
import app.ui.callbacks.SpeechProgressListener
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.google.android.material.tabs.TabLayoutMediator
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.databinding.ActivityPhraseCategoryBinding
import translate.all.language.translator.cameratranslator.model.PhraseCatSentences
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PhraseSentencesActivity : LocalizedActivity(), View.OnClickListener {
    lateinit var binding: ActivityPhraseCategoryBinding
    /**
     * Per-page phrase groups; handleBack indexes it by currentPosition to refill the visible
     * fragment, inside a try, so an uninitialized list or a bad index only prints a stack trace.
     */
    lateinit var listPareses: ArrayList<PhraseCatSentences>
    lateinit var listSentences: ArrayList<PhrasesSentences>
    /**
     * Indexed by the row position given to markProcessing and resetItemState, which flip that
     * entry's isProcessing and isSpeaking flags; the index must lie within the list.
     */
    lateinit var filterSentenceList: ArrayList<PhrasesSentences>

    lateinit var mAdapterPhraseSentence: PhraseAdapter2

    lateinit var mTextToSpeechClient: TextToSpeech

    /**
     * Created on first use; stopSpeaking stops and resets it so the same player can take the next
     * clip.
     */
    @get:JvmName("mediaPlayer") val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }
    fun getMediaPlayer(): MediaPlayer = mediaPlayer

    var pagerAdapter: PhraseFragmentPagerAdapter? = null
    var currentTabPosition = 0
    /**
     * Page used by handleBack; at -1 the tag lookup finds nothing and the failing cast is caught
     * there.
     */
    var currentPosition = -1
    private lateinit var tabLayoutMediator: TabLayoutMediator

    private var adHelper: TaggedHolder? = null
    /**
     * Delegates to adHelper, so reads and writes reach the same holder that onResume and
     * handleBack replace.
     */
    var loadingInterstitialAdDialog: TaggedHolder? by this::adHelper

    val viewModel: CategoryViewModel by viewModel()

    var categoryId: Int = -1

    /**
     * Kept in a field so onDestroy can unregister this same instance.
     */
    private val pageChangeCallback = PhraseSentencesPageListener(this)

    /**
     * Row last passed to synthesizeSentence; -1 means none, and stopSpeaking then skips the row
     * reset.
     */
    var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkNavigationBarIcons(this@PhraseSentencesActivity)
        d_2.useDarkStatusBarIcons(this)
        binding = ActivityPhraseCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize TextToSpeech
        mTextToSpeechClient = TextToSpeech(this, null, "com.google.android.tts")

        val intent = intent
        // Falls back to -1 without the extra, and loadPhrasesInBackground then keeps only
        // sentences whose categoryId is -1.
        categoryId = intent.getIntExtra("cat_id", -1)

        val title = intent.getStringExtra("title")
        binding.tvTitlePhrase.text = title

        //initialize phrase sentence list
        listSentences = ArrayList()
        filterSentenceList = ArrayList()

        mAdapterPhraseSentence = PhraseAdapter2(
            this,
            PhraseSpeakLambda(this, 0),
            PhraseSpeakLambda(this, 1)
        )
        binding.rvSearchPhrases.adapter = mAdapterPhraseSentence

        // Stays visible until the first categoryResults emission hides it.
        binding.viewLoading.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            loadPhrasesInBackground()
        }

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        pagerAdapter = PhraseFragmentPagerAdapter(supportFragmentManager, lifecycle)

// Khởi tạo TabLayoutMediator
        binding.viewPager.isSaveFromParentEnabled = false
        binding.viewPager.adapter = pagerAdapter

        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, PhraseTabConfigurator(this))
        tabLayoutMediator.attach()

        // Each emission starts both lists afresh; a null category shows the no-data group, a
        // non-null one with an empty list leaves the adapter as it was, and the loading view is
        // hidden in every case.
        viewModel.categoryResults.observe(this) { category: PhraseCatSentences? ->
            listSentences = ArrayList()
            filterSentenceList = ArrayList()

            if (category != null) {
                if (category.list.isNotEmpty()) {
                    showPhrases(category.list as ArrayList<PhrasesSentences>)
                }
            }
            else {
                showPhrases(ArrayList())
            }
            binding.viewLoading.visibility = View.GONE
        }

        viewModel.errorLiveData.observe(this) { }

        binding.etSearchPhraseSentence.setOnEditorActionListener(EditorActionListener(1))
        binding.ivSearchPhraseSentence.setOnClickListener(this)
        binding.icClearSearch.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        binding.etSearchPhraseSentence.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) ViewUtils.showKeyboard(v) }

        binding.etSearchPhraseSentence.addTextChangedListener(MultiTextWatcher(this, 0))

        // Listen for page change
        binding.viewPager.registerOnPageChangeCallback(PhrasePageChangeListener(this))

        KeyboardVisibilityObserver.attach(this, PhraseTabConfigurator(this))

        // Xử lý back press
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 8))

        // The native banner needs d_2.isInternetAvailable to hold, IS_PURCHASED to be false and no IAP. In every
        // other case it is hidden.
        if (d_2.isInternetAvailable(this@PhraseSentencesActivity)) {
            if (!d_2.j(this@PhraseSentencesActivity)
                    .getBooleanOrDefault("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()
            ) {
                binding.mainAdsNative.a(lifecycle)
                binding.mainAdsNative.f("essentials_translate_banner", AdBillingListener(22))
            } else {
                ViewUtils.gone(binding.mainAdsNative)
            }
        } else {
            ViewUtils.gone(binding.mainAdsNative)
        }

        val params =
            arrayOf(Pair("action_type", "screen"), Pair("action_name", "phrasesTranslator"))
        // lowercase(Locale.ROOT) keeps the event name independent of the device locale.
        val eventName = "screen_active".lowercase(Locale.ROOT)
        AnalyticsLogger.logEvent(eventName, true, *params)
    }

    /**
     * Flattens every language's sentences into PhrasesSentences tagged with that language's code.
     * Example: two languages each holding three sentences of category 4, split between names A and
     * B, give six items and two pages, each page holding both languages' sentences of its name.
     */
    private fun loadPhrasesInBackground() {

        val languages = loadSupportedLanguages()

        val items = languages.flatMap { item ->
            item.sentences
                // Only the tapped category's sentences
                .filter { sentence -> sentence.categoryId == categoryId }
                .map { sentence ->
                    PhrasesSentences(
                        word = sentence.word,
                        translation = sentence.translation,
                        categoryId = sentence.categoryId,
                        language = item.code,
                        categoryName = sentence.categoryName,
                        id = sentence.id
                    )
                }
        }

        // groupBy keeps names in first-seen order, so page order follows the order the sentences
        // arrive in.
        val groupedPhrases = items.groupBy { it.categoryName }

        // One page per group of the category, as PhraseListCallback adds them. This function runs
        // on Dispatchers.IO, so touching views has to hop back to the main thread.
        val pages = groupedPhrases.map { (name, list) -> PhraseCatSentences(categoryId, name, list, 0) }
        lifecycleScope.launch(Dispatchers.Main) {
            PhraseListCallback(this@PhraseSentencesActivity, 0)(ArrayList(pages))
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the no-data group's space in the layout when results exist;
     * submitList gets no commit callback.
     */
    fun showPhrases(list: ArrayList<PhrasesSentences>) {
        binding.grpNoData.visibility = if (list.isNotEmpty()) View.INVISIBLE else View.VISIBLE
        mAdapterPhraseSentence.submitList(list, null)
    }

    /**
     * Sets the flag on the calling thread and posts a refresh of that row to the UI thread.
     */
    fun markProcessing(index: Int) {
        filterSentenceList[index].isProcessing = true
        runOnUiThread(PhraseRunnable(this, index, 1))
    }

    /**
     * Views are matched by identity with ===, so only these three bound views are handled.
     */
    override fun onClick(v: View) {
        if (v === binding.ivBack) {
            handleBack()
            val eventName = "phrase_category_click_back ".lowercase(Locale.ROOT)
            AnalyticsLogger.logEvent(eventName, true)
        } else if (v === binding.icClearSearch) {
            // setText goes through the MultiTextWatcher added in onCreate; focus and keyboard stay
            // so the user can type again at once.
            binding.etSearchPhraseSentence.setText("")
            binding.etSearchPhraseSentence.requestFocus()
            ViewUtils.showKeyboard(binding.etSearchPhraseSentence)
            IKUtils.closeOldCollapse()
            viewModel.languageName = ""

        } else if (v === binding.ivSearchPhraseSentence) {
            enterSearchMode()
        }
    }

    /**
     * shutdown releases the engine for good, whereas onStop only stops the current utterance.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleanup TTS
        mTextToSpeechClient.shutdown()

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        tabLayoutMediator.detach()

        pagerAdapter = null // Clear adapter reference
    }

    override fun onResume() {
        super.onResume()
        // A fresh TaggedHolder on each resume, also reachable as loadingInterstitialAdDialog.
        adHelper = TaggedHolder(this)
    }

    /**
     * Stops playback and clears the row of selectedIndex before halting any utterance still queued
     * or being synthesized.
     */
    override fun onStop() {
        super.onStop()
        stopSpeaking(selectedIndex)
        mTextToSpeechClient.stop()
    }

    /**
     * Swaps the title and tabs for the search box and result list, and sets
     * viewModel.isInitialized so the next back press leaves search rather than the screen.
     */
    fun enterSearchMode() {
        binding.etSearchPhraseSentence.requestFocus()
        ViewUtils.showKeyboard(binding.etSearchPhraseSentence)
        IKUtils.closeOldCollapse()
        viewModel.isInitialized = true
        binding.tvTitlePhrase.visibility = View.GONE
        binding.ivSearchPhraseSentence.visibility = View.GONE
        binding.frameSrchPhraseSent.visibility = View.VISIBLE
        binding.groupTabs.visibility = View.GONE
        binding.rvSearchPhrases.visibility = View.VISIBLE
        binding.rvSearchPhrases.adapter = mAdapterPhraseSentence

        // Page fragments are found by the tag "f" plus the tab position; a null lookup skips the
        // block, otherwise the page's list is refreshed and its own TTS stopped.
        val fragment = supportFragmentManager.findFragmentByTag("f$currentTabPosition")
        when (fragment) {
            is BaseFragment -> {
                (fragment as PhraseFragment).refreshList(fragment.sentenceList)
                fragment.mTextToSpeechClient.stop()
            }
        }
    }

    /**
     * Clears both flags of the row and posts a refresh of it to the UI thread.
     */
    fun resetItemState(index: Int) {
        filterSentenceList[index].isSpeaking = false
        filterSentenceList[index].isProcessing = false
        runOnUiThread(PhraseRunnable(this, index, 0))
    }

    /**
     * reset returns the player to its idle state, so a new data source can be set; -1 means there
     * is no row to reset.
     */
    fun stopSpeaking(index: Int) {
        mediaPlayer.stop()
        mediaPlayer.reset()
        if (index != -1) {
            resetItemState(index)
        }
    }

    /**
     * In search mode, restores the tab view, refills the page at currentPosition from listPareses
     * and stops playback. Otherwise it finishes with RESULT_OK at once, or, when the ad conditions
     * hold, calls showInterstitialAd with ActivityAdLoadListener and does not finish here.
     */
    fun handleBack() {
        if (viewModel.isInitialized) {
            ViewUtils.hideKeyboard(binding.etSearchPhraseSentence)
            binding.etSearchPhraseSentence.setText("")
            binding.etSearchPhraseSentence.clearFocus()
            ViewUtils.gone(binding.grpNoData)
            binding.frameSrchPhraseSent.visibility = View.GONE
            binding.tvTitlePhrase.visibility = View.VISIBLE
            binding.ivSearchPhraseSentence.visibility = View.VISIBLE
            binding.groupTabs.visibility = View.VISIBLE
            binding.rvSearchPhrases.visibility = View.GONE

            viewModel.isInitialized = false
            try {
                val fragment = supportFragmentManager.findFragmentByTag("f$currentPosition")
                (fragment as PhraseFragment).updatePhrases(listPareses.get(currentPosition).list)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            stopSpeaking(selectedIndex)
        }
        else {
            // The interstitial is attempted only when d_2.isInternetAvailable holds and the user has neither the
            // IS_PURCHASED flag nor an IAP. Otherwise the screen closes at once with RESULT_OK.
            if (d_2.isInternetAvailable(this)) {
                if (!d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false)
                    && !IKUtils.isUserIAPAvailable()
                ) {
                    showInterstitialAd(
                        this@PhraseSentencesActivity,
                        "essentials_back_phrases",
                        callback = ActivityAdLoadListener(this, 3),
                        parentLifecycle = lifecycle,
                    )
                } else {
                    val data = Intent()
                    setResult(RESULT_OK, data)
                    finish()
                }
                // Runs after both the interstitial call and the finish branch, whenever the
                // network check passed.
                adHelper = TaggedHolder(this)
            }
            else {
                val data = Intent()
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    companion object {

        const val INITIAL_INDEX = 0

        /**
         * Joins index, source code and target code with underscores; with no saved codes and index
         * 3 it yields "3_es-US_es-ES".
         */
        @JvmStatic
        fun buildCacheKey(activity: PhraseSentencesActivity, index: Int): String {
            return "${index}_" +
                    d_2.j(activity)
                        .getStringOrDefault("phrase_source_lang_code", "es-US") + "_" +
                    d_2.j(activity)
                        .getStringOrDefault("phrase_trans_lang_code", "es-ES")
        }

        @JvmStatic
        fun synthesizeSentence(activity: PhraseSentencesActivity, index: Int, sentences: PhrasesSentences) {

            activity.selectedIndex = index

            val utteranceId = "spokenTextOutput"
            val params = Bundle()
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId)
            // One fixed name under filesDir, so each call overwrites the previous clip.
            val file: File = File(activity.filesDir, "test.mp3")

            activity.markProcessing(index)

            activity.mTextToSpeechClient.synthesizeToFile(
                sentences.translation, null, file, "utteranceId124"
            )
            activity.mTextToSpeechClient.setOnUtteranceProgressListener(
                SpeechProgressListener(activity, index, file, 0)
            )
        }
    }
}

/*
 * Runs one translation screen: an input box, a result view, a language pair and one text-to-speech
 * engine for each side. onCreate builds the views and both engines and starts the setup
 * coroutines. It then either loads the stored pair and translates any text that came along, or
 * shows a handed-over pair and translation as they are. Clicks go through onClick, which has a
 * one-second guard, and reach translateInput, which hands the text to TranslationViewModel. The
 * many public flags and views are shared state for the helper classes built with this activity, so
 * a flag and the views it describes should change together.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import app.consent.RemoteConfigRepository
import app.dialog.KeyboardVisibilityObserver
import app.dialog.RateUsHandler
import app.dialog.showInterstitialAd
import app.domain.ToggleViewModel
import app.domain.TranslationViewModel
import app.rewardad.RewardAdManager
import app.scope.TaggedHolder
import app.translation.detail.ActivityTranslationDetailBinding
import app.ui.callbacks.ActivityDelayedRunnable
import app.ui.callbacks.ActivityViewModelSupplier
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.CheckTranslationInputCoroutine
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.MultiTextWatcher
import app.ui.callbacks.ResultObserver
import app.ui.callbacks.SpeechResultCallback
import app.ui.callbacks.TranslationAdCallback
import app.ui.callbacks.TranslationDTO
import app.ui.callbacks.TranslationDetailClickHandler
import app.ui.callbacks.TranslationDetailClickListener
import app.ui.callbacks.TranslationDetailConfigCoroutine
import app.ui.callbacks.TranslationDetailInitializer
import app.ui.callbacks.TranslationDetailLoadCoroutine
import app.ui.callbacks.TranslationDetailLoader2
import app.ui.callbacks.TranslationScrollListener
import app.ui.callbacks.TranslationTextUpdater
import app.ui.callbacks.TranslationTtsInitListener
import app.ui.callbacks.TtsProgressListener
import app.ui.callbacks.ViewModelFactoryProvider2
import app.ui.callbacks.WindowFocusListener
import app.util.ImageLanguageUtils
import app.util2.AppUtils
import app.util4.ViewUtils

import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.interfaces.LanguageInputListener
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue

/**
 * Translates typed, pasted, spoken or handed-over text with the translate service (ResultObserver
 * shows it). With an AI model chosen, the AI service then translates it again and brings examples,
 * synonyms and antonyms (loadTranslationDetail). Each shown result is saved to history.
 */
class TranslationDetailActivity : LocalizedActivity(), View.OnClickListener, LanguageInputListener {
    /**
     * Assigned in onCreate before setContentView. Any read before that, including through the two
     * aliases below, throws UninitializedPropertyAccessException. Both aliases return this same
     * object.
     */
    lateinit var mBinding: ActivityTranslationDetailBinding
    val translationDetailBinding: ActivityTranslationDetailBinding get() = mBinding
    val binding: ActivityTranslationDetailBinding get() = mBinding

    /**
     * The supplier runs on the first read and takes no lock, so the first read is expected on a
     * single thread. The cast assumes the supplier returns a TranslationViewModel.
     */
    val viewModel: TranslationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ActivityViewModelSupplier(this, 0)() as TranslationViewModel
    }
    val translationViewModel: TranslationViewModel get() = viewModel
    /**
     * Resolved on the first .value read. setupScreen does that when it observes the toggle
     * LiveData.
     */
    val viewModelLazy: Lazy<ToggleViewModel> = viewModels(factoryProducer = ViewModelFactoryProvider2(this))

    /**
     * One engine per side, so stopping the input's speech never cuts off the result's speech. Both
     * are created in onCreate and shut down in onDestroy.
     */
    lateinit var mTtsInput: TextToSpeech
    lateinit var mTtsTranslation: TextToSpeech
    private val speechResultCallback = SpeechResultCallback(this)
    /**
     * registerForActivityResult must be called before the activity is started, which is why this
     * is a field initializer. The same callback object is also given to KeyboardVisibilityObserver
     * in setupScreen.
     */
    val voiceInputLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), speechResultCallback)
    lateinit var rateUsHandler: RateUsHandler
    /**
     * Released in onDestroy.
     */
    val rewardAd = RewardAdManager()
    /**
     * Replaced with a fresh holder right before each interstitial, in both the full-screen click
     * and handleBack.
     */
    lateinit var loadingInterstitialAdDialog: TaggedHolder
    var remoteConfigs: HashMap<String, IKRemoteConfigValue> = HashMap()
    /** The premium screen variant of the remote config (IAP_Screen_UI): 1 is the two-package one. */
    var premiumVariant = 0
    val premiumScreenType: Int get() = premiumVariant

    // What the AI service is told about the request.
    var selectedModel = ""
    /**
     * Read from the default shared preferences in onCreate. A missing or null value becomes an
     * empty string, which means no model is chosen and keeps setTranslatingState from starting the
     * AI pass.
     */
    val modelPrefKey = "selected_model"
    var accessToken = ""
    val bundleId: String get() = packageName
    /**
     * Computed on every read. A null versionName becomes an empty string.
     */
    val versionApp: String get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    val osName = "Android"
    val osVersion: String = Build.VERSION.RELEASE ?: ""

    // Language codes of both sides; speech and voice input follow them.
    var sourceLanguage = "en"
    /**
     * These defaults only hold until onCreate, which overwrites both through loadLanguages or from
     * the bundle.
     */
    var targetLanguage = "es"
    val sourceLanguageCode: String get() = sourceLanguage
    val targetLanguageCode: String get() = targetLanguage
    val inputLanguageCode: String get() = sourceLanguage
    /**
     * Filled in onCreate before loadLanguages and updateLanguageLabels search it, so both must run
     * after that line.
     */
    private lateinit var mListLanguages: ArrayList<LanguageCode>

    /** The history row of the text on screen (0 until it is saved). */
    var translationId = 0L
    var historyId: Long
        get() = translationId
        set(value) {
            translationId = value
        }
    var isFavorite = false
    var outputTextSize = 20
    var fontSize = 20f
    var textSizeSp = 30
    var lastScrollY = 0
    var isScrollInitialized = false
    /**
     * The elapsedRealtime of the last accepted click. Because it starts at 0, the first click
     * always passes unless the device has been up for less than a second.
     */
    private var lastClickTime = 0L

    /**
     * A Kotlin property named isLoading gets a JVM setter called setLoading, which would clash
     * with the setLoading(Boolean) function below. Renaming the setter avoids that clash.
     */
    @set:JvmName("setIsLoading")
    var isLoading = false
    var isTranslating = false
    var isNetworkError = false
    var hasResult = false
    var resultReady = false
    var translationCompleted = false
    var rateDialogShown = false
    var rateUsShown = false
    var isPasted = false
    var isFromPaste = false
    var isFromWidget = false
    var isVoiceInput = false
    var isInputActive = false
    var isSpeakingInput = false
    /**
     * Set just before showInput fills the box from a handed-over entry, so it is already true when
     * that setText fires the text watchers.
     */
    var ignoreNextChange = false
    var ignoreTextChange = false
    var hasPendingInput = false
    /**
     * Set to true when a translation fails for lack of network, and back to false when one starts.
     */
    var canCheckInput = false
    var textChanged = false
    var useAlternateLayout = false
    var shouldOpenMain = false
    var showPaste = true

    /**
     * The order matters: the binding must exist before the holders, the language list before
     * loadLanguages, and the engines before any speech.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkNavigationBarIcons(this)
        mBinding = ActivityTranslationDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        loadingInterstitialAdDialog = TaggedHolder(this)
        rateUsHandler = RateUsHandler(this, this)
        mListLanguages = d_2.languages(this)
        // The ?: covers a stored null. A non-empty value also replaces the model label.
        selectedModel = PreferenceManager.getDefaultSharedPreferences(this).getString(modelPrefKey, "") ?: ""
        if (selectedModel.isNotEmpty()) mBinding.tvModel.text = selectedModel
        // Arabic results read right to left, so they go in the Ar views of the AI sections.
        useAlternateLayout = d_2.j(this).getTranslationLanguage2() == "ar"
        // The third argument asks for a specific engine package. The index (0 input, 1
        // translation) tells the shared init listener which engine it serves.
        mTtsInput = TextToSpeech(applicationContext, TranslationTtsInitListener(this, 0), "com.google.android.tts")
        mTtsTranslation = TextToSpeech(applicationContext, TranslationTtsInitListener(this, 1), "com.google.android.tts")
        // lifecycleScope launches on the main dispatcher in immediate mode, so the initializer
        // runs right away up to its first suspension, before onCreate continues.
        lifecycleScope.launch { TranslationDetailInitializer(this@TranslationDetailActivity).initialize() }
        // Tied to this activity's lifecycle, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 12))
        lifecycleScope.launch(Dispatchers.IO) { TranslationDetailConfigCoroutine(this@TranslationDetailActivity).run() }

        // Either extra makes handleBack start MainActivity instead of only finishing.
        shouldOpenMain = intent.getBooleanExtra("isBackMainScreen", false) || intent.getBooleanExtra("IS_FROM_SPLASH", false)
        isFromWidget = shouldOpenMain
        val bundle = intent.extras
        // The handed-over branch runs only when extras exist, contain "translation" and contain
        // neither paste key. For example, extras {text, translation, Paste} still take this first
        // branch.
        if (bundle == null || bundle.containsKey("Paste") || bundle.containsKey("PasteQuick") || !bundle.containsKey("translation")) {
            // Typed, pasted or handed-over text: the stored languages (or the bubble's), and a
            // translation of any text that came along.
            loadLanguages(bundle)
            val text = bundle?.getString("text").orEmpty()
            if (text.isNotEmpty()) {
                // The limit is 4000 characters. A 4500-character text is shown through
                // AppUtils.truncateTo4000 and raises the toast, while a 4000-character text is
                // shown whole with no toast.
                showInput(if (text.length <= 4000) text else AppUtils.truncateTo4000(text))
                if (text.length > 4000) {
                    Toast.makeText(this, getString(R.string.text_limited_4000_characters), Toast.LENGTH_LONG).show()
                }
                isPasted = true
                isFromPaste = true
                // performClick runs the button's current click listener. When onClick is attached,
                // this passes its one-second check, since lastClickTime is still 0, and resets
                // playback before translateInput.
                mBinding.btnTranslation.performClick()
            } else {
                updateInputIcons(false)
            }
        } else {
            // A saved or just-made translation (history, favourites, photo): both texts are shown
            // as they are, and the pair becomes the stored one.
            sourceLanguage = bundle.getString("codeTranslateFrom") ?: "en-US"
            targetLanguage = bundle.getString("codeTranslateTo") ?: "es-ES"
            mBinding.languageSelector.sourceLanguageText.text = bundle.getString("translateFrom")
            mBinding.languageSelector.targetLanguageText.text = bundle.getString("translateTo")
            // getInt returns 0 for a missing key, so an entry without an id counts as unsaved.
            translationId = bundle.getInt("id").toLong()
            // Only 1 counts as a favourite. notify is false here, so no toast appears on opening.
            isFavorite = bundle.getInt("fav") == 1
            updateFavoriteState(isFavorite, false)
            ignoreNextChange = true
            showInput(bundle.getString("text").orEmpty())
            // A missing or empty translation is made anew rather than shown blank.
            if (bundle.getString("translation").isNullOrEmpty()) {
                mBinding.btnTranslation.performClick()
            } else {
                mBinding.tvResult.text = bundle.getString("translation")
                if (bundle.getBoolean("history")) {
                    // Here these two view-model fields receive the input and result texts.
                    // currentTranslation passes them on as the first two TranslationDTO values.
                    viewModel.lastSourceLanguage = mBinding.etInputText.text.toString()
                    viewModel.lastTargetLanguage = mBinding.tvResult.text.toString()
                }
                onTranslationDisplayed()
            }
            // Runs in both sub-cases, so even a pair that is being re-translated becomes the
            // stored pair.
            saveLanguages(intent.getBooleanExtra("IS_FROM_IMAGE_TRANSLATION", false))
        }

        // Locale.ROOT keeps the lowercasing independent of the device locale.
        val eventName = "screen_active".lowercase(Locale.ROOT)
        AnalyticsLogger.logEvent(eventName, true, "action_type" to "screen", "action_name" to "translator")
    }

    /** Wires the views, the result observers and the keyboard, scroll and focus listeners. */
    fun setupScreen() {
        // Every view here routes to onClick and so gets its one-second guard. The lambdas below
        // call their handlers directly and skip that guard.
        for (view in listOf(
            mBinding.btnTranslation, mBinding.ivBack, mBinding.ivClearInput, mBinding.ivCopyInput,
            mBinding.ivCopyTrans, mBinding.ivRecordAudio, mBinding.voiceRecordLayout, mBinding.tvPaste,
            mBinding.extendedFab, mBinding.ivFullScreen, mBinding.lottieAnimationViewInput,
            mBinding.lottieAnimationViewOutput, mBinding.progressBarSpeakInputPut, mBinding.progressBarSpeakOutPut,
            mBinding.languageSelector.sourceLanguageButton, mBinding.languageSelector.targetLanguageButton,
            mBinding.languageSelector.swapButton as ImageView
        )) {
            view.setOnClickListener(this)
        }
        // The number passed to TranslationDetailClickHandler picks its action. Click paths pass
        // null, while the observers below pass the value that was emitted.
        mBinding.ivFavTranslation.setOnClickListener { TranslationDetailClickHandler(this, 0)(null) }
        mBinding.ivShareTrans.setOnClickListener { TranslationDetailClickHandler(this, 1)(null) }
        mBinding.translationModel.setOnClickListener { TranslationDetailClickHandler(this, 3)(null) }
        mBinding.ivSpeakOutput.setOnClickListener { TranslationDetailClickHandler(this, 4)(null) }
        mBinding.ivSpeakInput.setOnClickListener { TranslationDetailClickHandler(this, 5)(null) }
        mBinding.tvSynonymsTab.setOnClickListener(TranslationDetailClickListener(this, 0))
        mBinding.tvExamplesTab.setOnClickListener(TranslationDetailClickListener(this, 1))
        mBinding.etInputText.addTextChangedListener(MultiTextWatcher(this, 1))
        // Tracks only focus; the text itself is followed by the watcher above.
        mBinding.etInputText.setOnFocusChangeListener { _, hasFocus -> isInputActive = hasFocus }
        // LiveData delivers only while this activity is at least started and drops the observer
        // when it is destroyed.
        viewModel.translationResult.observe(this, ResultObserver(this, 1))
        viewModel.translationError.observe(this) { TranslationDetailClickHandler(this, 7)(it) }
        viewModelLazy.value.toggle.observe(this) { TranslationDetailClickHandler(this, 8)(it) }
        KeyboardVisibilityObserver.attach(this, speechResultCallback)
        mBinding.scrollTranslationDetail.viewTreeObserver.addOnScrollChangedListener(TranslationScrollListener(this))
        mBinding.root.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(this, 1))
        // Starting state: no AI section and no result views until a result arrives.
        ViewUtils.gone(mBinding.linearPaidModelData)
        updateResultState(false)
    }

    override fun onClick(v: View?) {
        // Clicks within a second of the last accepted one are dropped, as on the voice screen.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        when (v) {
            mBinding.btnTranslation -> {
                // Both sides stop showing playback. The input's speak icon stays hidden (showIcon
                // false) while a new result is on the way.
                setSourcePlaybackState(false, false)
                setTargetPlaybackState(false)
                translateInput()
            }
            mBinding.ivBack -> handleBack()
            mBinding.ivClearInput, mBinding.extendedFab -> clearInput()
            mBinding.ivCopyInput -> copyText(mBinding.etInputText.text.toString())
            mBinding.ivCopyTrans -> copyText(mBinding.tvResult.text.toString())
            // Called from the main thread, so runOnUiThread runs the runnable at once.
            mBinding.ivRecordAudio, mBinding.voiceRecordLayout -> runOnUiThread(ActivityDelayedRunnable(this, 2))
            mBinding.tvPaste -> pasteClipboard()
            // Nothing happens with an empty result. Online users who have not purchased and have
            // no IAP get the interstitial; everyone else opens the full screen directly.
            mBinding.ivFullScreen -> if (mBinding.tvResult.text.isNotEmpty()) {
                if (d_2.isInternetAvailable(this) && !d_2.j(this).getBoolean("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
                    loadingInterstitialAdDialog = TaggedHolder(this)
                    showInterstitialAd(this, "translator_expand_detail", TranslationAdCallback(this, 1), lifecycle)
                } else {
                    openFullScreen()
                }
            }
            mBinding.lottieAnimationViewInput, mBinding.progressBarSpeakInputPut -> {
                // Tapping the playing animation or progress bar stops speech and brings the speak
                // icon back.
                resetSourcePlayback(this)
                setSourcePlaybackState(false, true)
            }
            mBinding.lottieAnimationViewOutput, mBinding.progressBarSpeakOutPut -> {
                resetTargetPlayback()
                setTargetPlaybackState(false)
            }
            // onLanguageSelected tells the sides apart by whether its key contains "Translate
            // from", which "Translate to" does not.
            mBinding.languageSelector.sourceLanguageButton -> showLanguageSheet("Translate from")
            mBinding.languageSelector.targetLanguageButton -> showLanguageSheet("Translate to")
            mBinding.languageSelector.swapButton -> lifecycleScope.launch { TranslationDetailLoadCoroutine(this@TranslationDetailActivity).run() }
        }
    }

    fun translateInput() {
        if (d_2.isInternetAvailable(this)) {
            val text = mBinding.etInputText.text.toString()
            // Text made only of spaces and newlines, such as "  \n", counts as empty and only
            // shows the toast.
            if (AppUtils.removeSpacesAndNewlines(text).isNotEmpty()) {
                canCheckInput = false
                ViewUtils.gone(mBinding.btnTranslation)
                ViewUtils.hideKeyboard(mBinding.etInputText)
                ViewUtils.visible(mBinding.viewLoading)
                // Uses the pair as it stands at this moment. The answer arrives through the
                // translationResult observer set in setupScreen.
                viewModel.translateText(sourceLanguage, targetLanguage, text)
            } else {
                d_2.showToast(this, getString(R.string.enter_text))
            }
        } else {
            // The text is translated once the network is back (CheckTranslationInputCoroutine).
            isNetworkError = true
            // isNetworkError and canCheckInput stay true until the next attempt clears
            // canCheckInput.
            canCheckInput = true
            d_2.showToast(this, getString(R.string.no_internet))
        }
    }

    override fun onResume() {
        super.onResume()
        // Both run on IO every time the screen returns to the foreground, including the first time
        // after onCreate.
        lifecycleScope.launch(Dispatchers.IO) { CheckTranslationInputCoroutine(this@TranslationDetailActivity).run() }
        lifecycleScope.launch(Dispatchers.IO) { TranslationDetailLoader2(this@TranslationDetailActivity)() }
    }

    /**
     * Speech stops whenever the screen is no longer visible. This also clears the keep-screen-on
     * flag, so the display can sleep again.
     */
    override fun onStop() {
        super.onStop()
        resetSourcePlayback(this)
        resetTargetPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both engines were assigned in onCreate. shutdown frees them, and they cannot speak
        // afterwards.
        mTtsInput.shutdown()
        mTtsTranslation.shutdown()
        rewardAd.release()
    }

    /**
     * Only the side named by the key changes. The input is re-translated only if it has non-blank
     * text, going straight to translateInput without the click guard.
     */
    override fun onLanguageSelected(key: String, code: String, name: String) {
        if (key.contains("Translate from")) {
            sourceLanguage = code
        } else {
            targetLanguage = code
        }
        updateLanguageLabels()
        if (AppUtils.removeSpacesAndNewlines(mBinding.etInputText.text.toString()).isNotEmpty()) {
            translateInput()
        }
    }

    fun showLanguageSheet(sheetTitle: String) {
        val args = Bundle()
        args.putString("title", sheetTitle)
        // The sheet gets its title and a false "from" flag. The tag is a fixed string.
        args.putBoolean("from", false)
        val languageSheet = LanguageSelectionSheetDialogue()
        languageSheet.arguments = args
        languageSheet.show(supportFragmentManager, "add_photo_dialog_fragment")
    }

    /** The stored pair of the text screens, or the pair the bubble hands over (language names). */
    private fun loadLanguages(bundle: Bundle?) {
        // With no bundle or an unknown name, find matches no language unless one has a null name,
        // and the stored code is used instead. The bubble hands over names, and the codes are
        // looked up from them.
        sourceLanguage = mListLanguages.find { it.name == bundle?.getString("translateFrom") }?.code ?: d_2.j(this).getSourceLanguage2()
        targetLanguage = mListLanguages.find { it.name == bundle?.getString("translateTo") }?.code ?: d_2.j(this).getTranslationLanguage2()
        updateLanguageLabels()
    }

    /** A pair handed over becomes the stored one, under the photo keys when it came from a photo. */
    private fun saveLanguages(fromImage: Boolean) {
        val prefs = d_2.j(this)
        // A photo pair is written under the OCR keys, so it does not replace the text screens'
        // stored pair.
        prefs.saveString(if (fromImage) "Translate from OCR" else "Translate from", sourceLanguage)
        prefs.saveString(if (fromImage) "Translate to OCR" else "Translate to", targetLanguage)
        prefs.updateLanguageSelection(sourceLanguage, if (fromImage) "recentSelectedLanguagesOcr" else "recentSelectedLanguages")
        prefs.updateLanguageSelection(targetLanguage, if (fromImage) "recentResultLanguageOcr" else "recentResultLanguage")
    }

    fun updateLanguageLabels() {
        mBinding.languageSelector.sourceLanguageText.text = ImageLanguageUtils.findLanguageName(mListLanguages, sourceLanguage)
        mBinding.languageSelector.targetLanguageText.text = ImageLanguageUtils.findLanguageName(mListLanguages, targetLanguage)
        // The microphone icon is marked selected only when AppUtils supports voice input for the
        // source language.
        mBinding.ivRecordAudio.isSelected = AppUtils.isSupportedLanguage(sourceLanguage)
        (mBinding.languageSelector.swapButton as ImageView).isEnabled = true
    }

    private fun showInput(text: String) {
        mBinding.etInputText.setText(text)
        // Puts the cursor after the last character so typing continues at the end.
        mBinding.etInputText.setSelection(mBinding.etInputText.text.length)
    }

    private fun copyText(text: String) {
        // Copying an empty text does nothing, not even the toast.
        if (text.isEmpty()) return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("translation", text))
        d_2.showToast(this, getString(R.string.copied_to_clipboard))
    }

    private fun pasteClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // No clip, or a clip with zero items, gives an empty string, and nothing happens. Items
        // that are not plain text are converted with coerceToText.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)?.toString().orEmpty()
        if (text.isNotEmpty()) {
            isFromPaste = true
            showInput(AppUtils.truncateTo4000(text))
            // Calls translateInput directly, without onClick's guard and without the playback
            // reset.
            translateInput()
        }
    }

    private fun clearInput() {
        // translationJob may be null. The ?. call only cancels a translation that is still
        // running.
        viewModel.translationJob?.cancel()
        resetSourcePlayback(this)
        resetTargetPlayback()
        mBinding.etInputText.text.clear()
        mBinding.tvResult.text = ""
        // Back to the unsaved marker, so the next result is treated as a new entry.
        translationId = 0L
        isFavorite = false
        updateFavoriteState(false, false)
        updateResultState(false)
        updateInputIcons(false)
        mBinding.etInputText.requestFocus()
    }

    fun openFullScreen() {
        val fullScreenIntent = Intent(this, TranslationFullScreenActivity::class.java)
        // The full-screen view gets the result text and the target code, so it can present the
        // text in that language.
        fullScreenIntent.putExtra("text", mBinding.tvResult.text.toString())
        fullScreenIntent.putExtra("code", targetLanguage)
        startActivity(fullScreenIntent)
    }

    /** After the interstitial of the full-screen button. */
    fun finishWithAd() = openFullScreen()

    /** Back closes the screen behind an interstitial, then returns to home when it was opened from outside. */
    fun handleBack() {
        // The same conditions as the full-screen interstitial: online, not purchased and no IAP.
        if (d_2.isInternetAvailable(this) && !d_2.j(this).getBoolean("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
            loadingInterstitialAdDialog = TaggedHolder(this)
            showInterstitialAd(this, "translator_back_home", TranslationAdCallback(this, 0), lifecycle)
        } else {
            // When opened from the widget or splash screen, back starts MainActivity. Otherwise
            // the caller gets RESULT_OK with an empty intent.
            if (shouldOpenMain) startActivity(Intent(this, MainActivity::class.java)) else setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /** The AI section's tabs: 1 synonyms and antonyms, 2 examples. */
    fun handleOption(option: Int) = selectTab(option)

    fun selectTab(tab: Int) {
        // Any value other than 1, such as 0 or 2, shows the examples.
        val synonyms = tab == 1
        mBinding.containerSynonyms.visibility = if (synonyms) View.VISIBLE else View.GONE
        mBinding.containerAntonyms.visibility = if (synonyms) View.VISIBLE else View.GONE
        mBinding.containerExamples.visibility = if (synonyms) View.GONE else View.VISIBLE
        mBinding.tvSynonymsTab.isSelected = synonyms
        mBinding.tvExamplesTab.isSelected = !synonyms
    }

    /** The AI service answered: its sections are shown. */
    fun refreshLayout() {
        ViewUtils.gone(mBinding.viewLoading)
        ViewUtils.visible(mBinding.linearPaidModelData)
    }

    /** The translate service answered: it brings no AI sections. */
    fun refreshUi() {
        ViewUtils.gone(mBinding.linearPaidModelData)
    }

    /** The keyboard closed: an empty input gets its paste and microphone icons back. */
    fun refreshInputState() {
        // Text that is only whitespace counts as empty here, so it brings back the paste and
        // microphone icons.
        updateInputIcons(AppUtils.removeSpacesAndNewlines(mBinding.etInputText.text.toString()).isNotEmpty())
    }

    /** Both texts were set from outside (language swap): they are shown as a result. */
    fun refreshTranslationViews() {
        updateResultState(mBinding.tvResult.text.isNotEmpty())
        updateInputIcons(mBinding.etInputText.text.isNotEmpty())
    }

    /** The input changed: what belonged to the old result goes. */
    fun updateButtons(showFab: Boolean, showResultActions: Boolean) {
        // The two flags are independent, so a caller can hide the result actions while keeping the
        // new-translation button.
        mBinding.extendedFab.visibility = if (showFab) View.VISIBLE else View.GONE
        mBinding.layoutResultActions.visibility = if (showResultActions) View.VISIBLE else View.GONE
    }

    /** Empty input shows paste and microphone; text shows the clear icon. */
    fun updateInputIcons(hasText: Boolean) {
        if (hasText) {
            ViewUtils.gone(mBinding.grpPaste)
            ViewUtils.gone(mBinding.ivRecordAudio)
            ViewUtils.visible(mBinding.ivClearInput)
        } else {
            // The paste group returns only while showPaste is true. The translate button is hidden
            // whenever the input is empty.
            if (showPaste) ViewUtils.visible(mBinding.grpPaste)
            ViewUtils.visible(mBinding.ivRecordAudio)
            ViewUtils.gone(mBinding.ivClearInput)
            ViewUtils.gone(mBinding.btnTranslation)
        }
    }

    fun updateResultState(shown: Boolean) {
        // hasResult always mirrors the result views' visibility. Change both through this method.
        hasResult = shown
        val visibility = if (shown) View.VISIBLE else View.GONE
        mBinding.constraintOutput.visibility = visibility
        mBinding.viewDeviderTrans.visibility = visibility
        mBinding.groupOutputView.visibility = visibility
        mBinding.layoutResultActions.visibility = visibility
    }

    fun updateFavoriteState(favorite: Boolean, notify: Boolean) {
        mBinding.ivFavTranslation.setImageResource(if (favorite) R.drawable.ic_fav_filled else R.drawable.ic_fav_unfilled_icon)
        if (notify) {
            d_2.showToast(this, getString(if (favorite) R.string.added_to_favourites else R.string.removed_from_favourites))
        }
    }

    fun updateTranslationView() = updateResultState(mBinding.tvResult.text.isNotEmpty())

    /** One rating sheet per screen: once a result has offered it, it is not offered again here. */
    fun updateRateUsState() {
        // Once either flag is true, both stay true. For example, rateUsShown false with
        // rateDialogShown true leaves both true, and nothing here sets them back to false.
        rateUsShown = rateUsShown || rateDialogShown
        rateDialogShown = rateUsShown
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
        mBinding.viewLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Unlike setLoading, this also updates isTranslating, so the two flags cannot drift apart.
     */
    fun setLoadingState(loading: Boolean) {
        setLoading(loading)
        isTranslating = loading
    }

    /**
     * A result of the translate service is on screen: loading ends, the input keeps its icons, and
     * with a model chosen the AI pass follows.
     */
    fun setTranslatingState(translating: Boolean, pending: Boolean) {
        isTranslating = translating
        hasPendingInput = pending
        setLoading(translating)
        // The result views and clear icon are shown even while translating is true.
        updateResultState(true)
        updateInputIcons(true)
        // The AI pass starts only once loading has ended and a model is chosen.
        if (!translating && selectedModel.isNotEmpty()) showAiDialog()
    }

    /** A translation is on screen: its views, the new-translation button and favourite state. */
    fun onTranslationDisplayed() {
        // Hides the translate button and shows the new-translation button. The favourite icon is
        // refreshed without a toast.
        translationCompleted = true
        updateResultState(true)
        updateInputIcons(true)
        ViewUtils.gone(mBinding.btnTranslation)
        ViewUtils.visible(mBinding.extendedFab)
        updateFavoriteState(isFavorite, false)
    }

    /** Focus came back (from the voice screen or another app): a pending text is translated. */
    fun onWindowFocusGained() {
        // The same check onResume runs, on IO, for when focus returns without a resume.
        lifecycleScope.launch(Dispatchers.IO) { CheckTranslationInputCoroutine(this@TranslationDetailActivity).run() }
    }

    /**
     * The AI pass over the text and result on screen (also after a reward): the model's translation
     * with examples, synonyms and antonyms.
     */
    fun showAiDialog() = TranslationDetailClickHandler(this, 6)(null)

    /**
     * The fifth value is always 0L here, not translationId.
     */
    fun currentTranslation() = TranslationDTO(
        viewModel.lastSourceLanguage, viewModel.lastTargetLanguage, sourceLanguage, targetLanguage, 0L
    )

    fun setSourcePlaybackState(speaking: Boolean, showIcon: Boolean) {
        // Only the input side keeps a flag for this; the result side does not.
        isSpeakingInput = speaking
        if (speaking) {
            ViewUtils.gone(mBinding.progressBarSpeakInputPut)
            ViewUtils.visible(mBinding.lottieAnimationViewInput)
            ViewUtils.gone(mBinding.ivSpeakInput)
        } else {
            ViewUtils.gone(mBinding.progressBarSpeakInputPut)
            ViewUtils.gone(mBinding.lottieAnimationViewInput)
            // showIcon false keeps the speak icon hidden, as when a new translation starts.
            if (showIcon) ViewUtils.visible(mBinding.ivSpeakInput)
        }
    }

    fun setTargetPlaybackState(speaking: Boolean) {
        if (speaking) {
            ViewUtils.gone(mBinding.progressBarSpeakOutPut)
            ViewUtils.visible(mBinding.lottieAnimationViewOutput)
            ViewUtils.gone(mBinding.ivSpeakOutput)
        } else {
            ViewUtils.gone(mBinding.progressBarSpeakOutPut)
            ViewUtils.gone(mBinding.lottieAnimationViewOutput)
            ViewUtils.visible(mBinding.ivSpeakOutput)
        }
    }

    fun resetTargetPlayback() {
        // The result-side counterpart of resetSourcePlayback. It also clears keep-screen-on.
        mTtsTranslation.stop()
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        /** Swaps the two sides: codes, stored pair and texts, with the labels fading over. */
        @JvmStatic
        suspend fun animateLanguageSwap(activity: TranslationDetailActivity) {
            // Only the codes swap here. The stored pair is swapped with them, and
            // TranslationTextUpdater then carries both texts.
            val from = activity.sourceLanguage
            activity.sourceLanguage = activity.targetLanguage
            activity.targetLanguage = from
            d_2.j(activity).swapLanguages()
            // Each animation lasts 300 ms.
            val fadeIn = AlphaAnimation(0f, 1f).apply { duration = 300 }
            val fadeOut = AlphaAnimation(1f, 0f).apply { duration = 300 }
            TranslationTextUpdater(
                activity.mBinding.tvResult.text.toString(), activity.mBinding.etInputText.text.toString(),
                activity, fadeIn, fadeOut
            ).update()
        }

        @JvmStatic
        fun finishWithAd(activity: TranslationDetailActivity) = activity.finishWithAd()

        /** The reward offer ended without a reward: nothing is pending any more. */
        @JvmStatic
        fun resetRewardState(activity: TranslationDetailActivity) {
            // Clears isLoading, isTranslating and the loading view, then shows the translate
            // button again so the user can retry.
            activity.setLoadingState(false)
            ViewUtils.visible(activity.mBinding.btnTranslation)
        }

        @JvmStatic
        fun resetSourcePlayback(activity: TranslationDetailActivity) {
            activity.mTtsInput.stop()
            activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        /**
         * Speaks a text in its side's language: the input with the input engine, anything else (the
         * result) with the translation engine. Speech is capped at 4000 characters.
         */
        @JvmStatic
        fun speakText(activity: TranslationDetailActivity, text: String) {
            // Blank text returns at once without a toast.
            if (AppUtils.removeSpacesAndNewlines(text).isEmpty()) return
            // The side is chosen by comparing texts. If the input and the result are identical,
            // the input engine and the source language are used.
            val input = text == activity.mBinding.etInputText.text.toString()
            val engine = if (input) activity.mTtsInput else activity.mTtsTranslation
            val result = engine.setLanguage(Locale(if (input) activity.sourceLanguage else activity.targetLanguage))
            // Missing data or an unsupported language shows a toast and returns before any view or
            // listener changes.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                d_2.showToast(activity, activity.getString(R.string.speech_output_is_not_available))
                return
            }
            activity.runOnUiThread(ActivityDelayedRunnable(activity, 1))
            // Index 0 or 1 matches the engine, so the listener updates the right side's playback
            // views.
            engine.setOnUtteranceProgressListener(TtsProgressListener(activity, if (input) 0 else 1))
            val utterance = if (input) "spokenTextInput" else "spokenTextOutput"
            // QUEUE_FLUSH drops anything this engine was still saying. The utterance id is passed
            // both in the params and as the id argument.
            engine.speak(AppUtils.truncateTo4000(text), TextToSpeech.QUEUE_FLUSH, Bundle().apply {
                putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utterance)
            }, utterance)
        }
    }
}

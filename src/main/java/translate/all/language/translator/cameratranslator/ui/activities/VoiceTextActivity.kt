/*
 * Runs a translate screen that takes source text from the launching intent, a share, pasted or
 * saved-translation extras, or the system speech recognizer, and sends it to the translation view
 * model. onCreate picks an entry path from the intent, and several paths end by calling
 * performClick on the translate button, which reaches translateInput through onClick.
 * translateInput checks connectivity and non-blank input before asking the view model to
 * translate, and the observed translationResult then fills the output views in showTranslation.
 * The source and target language codes are state shared by translation, speech input and
 * text-to-speech, and loadLanguageLabels replaces both with values read from preferences. onClick
 * drops any click that comes less than one second after the last accepted one.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.camera2.internal.compat.workaround.a_2 as ResultCallbacks
import androidx.lifecycle.lifecycleScope

import app.background.BackgroundTask
import app.config.RatingUtils
import app.dialog.DocumentUtils
import app.dialog.LanguagePrefs
import app.dialog.showInterstitialAd
import app.domain.ToggleViewModel
import app.domain.TranslationViewModel
import app.input.InputUpdater
import app.model.LanguageModel
import app.scope.TaggedHolder
import app.translation.detail.ActivityTranslationDetailBinding
import app.ui.callbacks.ActivityAdLoadListener
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.KeepScreenOnRunnable
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.VoiceTextPostAction
import app.ui.callbacks.VoiceTextStoreProvider
import app.ui.callbacks.voicePostSetup
import app.ui.callbacks.voiceTextTranslateCoroutine
import app.util.ImageLanguageUtils
import app.util2.AppUtils
import app.util4.ViewUtils

import com.bumptech.glide.d_2
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue

class VoiceTextActivity : LocalizedActivity(), View.OnClickListener, InputUpdater, BackgroundTask {
    /**
     * Created on first access with no synchronization, so the first access has to happen on the
     * main thread. The provider's result is cast, so any other type throws ClassCastException at
     * that first access.
     */
    private val translationViewModel: TranslationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        VoiceTextStoreProvider(this, 0)() as TranslationViewModel
    }
    private val toggleViewModel: ToggleViewModel by viewModels()
    lateinit var mBinding: ActivityTranslationDetailBinding
    /**
     * Reading this before onCreate inflates the layout throws
     * UninitializedPropertyAccessException, because it returns the lateinit field directly.
     */
    val binding: ActivityTranslationDetailBinding get() = mBinding
    /**
     * These defaults stay in effect until loadLanguageLabels, onLanguageSelected or the
     * saved-translation extras replace them. The saved-translation path falls back to
     * region-tagged codes such as "es-ES" instead.
     */
    var sourceLanguageCode = "en"
    var targetLanguageCode = "es"
    /**
     * SystemClock.elapsedRealtime stamp of the last click that onClick accepted. Its starting
     * value of 0 lets the first click through, because elapsedRealtime counts from boot.
     */
    private var lastClickTime = 0L
    /**
     * translateInput sets this to true when it finds no connection, and nothing in this class sets
     * it back to false.
     */
    var internetUnavailable = false
    private var premiumDialog: TaggedHolder? = null
    /**
     * The getter asserts non-null, so reading it before the first onResume (for example during
     * onCreate) throws NullPointerException. onResume and the full-screen ad path each put a new
     * TaggedHolder in its place.
     */
    val loadingInterstitialAdDialog: TaggedHolder get() = premiumDialog!!
    /**
     * Assigned in onCreate before any call to loadLanguageLabels. That method looks up display
     * names in this list, so calling it earlier would throw.
     */
    private lateinit var mListLanguages: ArrayList<LanguageModel>
    /**
     * Created in onCreate and shut down in onDestroy. The init listener is empty, so speak relies
     * on setLanguage's return value and not on the init status.
     */
    lateinit var mTts: TextToSpeech
    /** The recognizer's last answer: leaving the screen hands its first text back (a_2 case 23). */
    var speechResult = ActivityResult(RESULT_CANCELED, null)

    /**
     * Registered as a property initializer, so registration happens before the activity starts,
     * which the Activity Result API requires. The callback keeps only the first recognition
     * candidate. For example, results ["hello world", "hello word"] put "hello world" in the input
     * with the cursor at 11, then trigger a translation. A cancelled result or an empty list gives
     * an empty string.
     */
    private val speechLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val spokenText = result.data
                ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
                .orEmpty()
            // A successful result is kept in speechResult so the back button can pass it on, and
            // the mic icon goes back to its idle image.
            if (spokenText.isNotEmpty()) {
                speechResult = result
                mBinding.ivRecordAudio2.setImageResource(R.drawable.ic_mic1)
                mBinding.etInputText.setText(spokenText)
                val textLength = mBinding.etInputText.getText().length
                mBinding.etInputText.setSelection(textLength)
                mBinding.btnTranslation.performClick()
            } else {
                // An empty or cancelled recognition closes the screen instead of leaving an empty
                // input.
                finish()
                mBinding.ivRecordAudio2.setImageResource(R.drawable.ic_mic1)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkNavigationBarIcons(this@VoiceTextActivity)
        mBinding = ActivityTranslationDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mTts = TextToSpeech(applicationContext) {}
        // Both observers are tied to this activity's lifecycle. An error only hides the loading
        // view and leaves any earlier result in place.
        translationViewModel.translationResult.observe(this) { showTranslation(it) }
        translationViewModel.translationError.observe(this) { ViewUtils.gone(mBinding.viewLoading) }
        // These eight views send their clicks to onClick. The translate button, the record icon
        // and the record layout are registered further down.
        listOf(
            mBinding.ivSpeakInput, mBinding.ivSpeakOutput, mBinding.ivFullScreen, mBinding.ivBack,
            mBinding.ivClearInput, mBinding.extendedFab, mBinding.languageSelector.sourceLanguageButton,
            mBinding.languageSelector.targetLanguageButton
        ).forEach { it.setOnClickListener(this) }

        var intent = getIntent()
        val resultSpeak = if (intent != null) intent.getStringExtra("resultSpeak") else null

        // A non-empty "resultSpeak" extra fills the input with the cursor at the end, hides the
        // record icon, drops focus and the keyboard, and then clicks translate.
        if (resultSpeak != null && resultSpeak.length != 0) {
            mBinding.etInputText.setText(resultSpeak)
            val textLength = resultSpeak.length
            mBinding.etInputText.setSelection(textLength)
            ViewUtils.gone(mBinding.ivRecordAudio)

            // Clear focus from input text field
            clearInputFocus()
            mBinding.btnTranslation.performClick()
        }
        mBinding.ivRecordAudio.setOnClickListener(this)

        intent = getIntent()
        val resultSpeak2 = if (intent != null) intent.getStringExtra("resultSpeak") else null

        if (resultSpeak2 != null && resultSpeak2.length != 0) {
            mBinding.etInputText.setText(resultSpeak2)
            val textLength = resultSpeak2.length
            mBinding.etInputText.setSelection(textLength)
            ViewUtils.gone(mBinding.ivRecordAudio)

            // Clear focus from input text field
            clearInputFocus()
        }
        // This must run before any loadLanguageLabels call below, because that method reads this
        // list.
        this.mListLanguages = d_2.languages(this@VoiceTextActivity)

        mBinding.btnTranslation.setOnClickListener(this)
        mBinding.ivRecordAudio.setOnClickListener(this)
        mBinding.voiceRecordLayout.setOnClickListener(this)
        // A share intent takes priority, and its extras are never checked against the launch-mode
        // keys below.
        if (Intent.ACTION_SEND == getIntent().getAction()) {
            handleSharedText(getIntent())
        } else {
            val bundle = getIntent().getExtras()
            if (bundle != null) {
                // Launch mode is picked by the first matching key, in the order "input", "Paste",
                // "recordAudio". Other extras that carry a "text" key are treated as a saved
                // translation.
                if (bundle.containsKey("input")) {
                    // The "input" mode only prepares for typing: it focuses the field, shows the
                    // keyboard and loads the labels. No translation starts.
                    mBinding.etInputText.requestFocus()
                    ViewUtils.gone(mBinding.btnTranslation)
                    IKUtils.closeOldCollapse()
                    ViewUtils.showKeyboard(this.mBinding.etInputText)
                    this.loadLanguageLabels()
                } else if (bundle.containsKey("Paste")) {
                    ViewUtils.gone(mBinding.btnTranslation)
                    loadLanguageLabels()
                    val grpPaste = mBinding.grpPaste
                    ViewUtils.gone(grpPaste)
                    ViewUtils.gone(mBinding.ivRecordAudio)
                    ViewUtils.visible(mBinding.ivClearInput)
                    try {
                        // A missing "text" extra becomes "". Text of up to 4000 characters goes in
                        // unchanged. Anything longer, such as 5000 characters, is passed through
                        // AppUtils.truncateTo4000 and a toast reports the limit.
                        var resultText = bundle.getString("text") ?: ""
                        if (resultText.length <= 4000) {
                            mBinding.etInputText.setText(resultText)
                            val textLength = resultText.length
                            mBinding.etInputText.setSelection(textLength)
                        } else {
                            resultText = AppUtils.truncateTo4000(resultText)
                            mBinding.etInputText.setText(resultText)
                            val textLength = resultText.length
                            mBinding.etInputText.setSelection(textLength)
                            Toast.makeText(
                                this,
                                getString(R.string.text_limited_4000_characters),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This click runs even when the pasted text is empty. In that case
                    // translateInput shows the enter-text toast instead of translating.
                    mBinding.btnTranslation.performClick()
                } else if (bundle.containsKey("recordAudio")) {
                    ViewUtils.gone(mBinding.btnTranslation)
                    ViewUtils.gone(mBinding.ivRecordAudio)
                    loadLanguageLabels()
                    // The labels are loaded first so that the click, routed through onClick's
                    // record branch, checks support against the preference-based source code. The
                    // record layout is then shown whether or not the recognizer launched.
                    mBinding.ivRecordAudio.performClick()
                    val voiceRecordLayout = mBinding.voiceRecordLayout
                    ViewUtils.visible(voiceRecordLayout)
                } else if (bundle.containsKey("text")) {
                    val grpPaste = mBinding.grpPaste
                    ViewUtils.visible(grpPaste)
                    ViewUtils.gone(mBinding.ivRecordAudio)
                    ViewUtils.visible(mBinding.ivClearInput)
                    mBinding.languageSelector.targetLanguageText.setText(bundle.getString("translateTo"))
                    mBinding.languageSelector.sourceLanguageText.setText(
                        bundle.getString(
                            "translateFrom"
                        )
                    )
                    // These codes come from the extras and are not replaced by loadLanguageLabels
                    // on this path. A missing key falls back to "es-ES" or "en-US".
                    val codeTranslateTo = bundle.getString("codeTranslateTo") ?: "es-ES"
                    this.targetLanguageCode = codeTranslateTo
                    val codeTranslateFrom = bundle.getString("codeTranslateFrom") ?: "en-US"
                    this.sourceLanguageCode = codeTranslateFrom
                    mBinding.etInputText.setText(bundle.getString("text"))
                    val editText = mBinding.etInputText
                    val sourceText = bundle.getString("text")
                    // This branch needs a non-null "text" extra. A null value makes the non-null
                    // assertion throw here after the input was already set to null.
                    val length = sourceText!!.length
                    editText.setSelection(length)
                    bundle.getBoolean("history")
                    bundle.getInt("id")
                    // A missing "fav" key reads as 0, so it shows the unfilled icon.
                    if (bundle.getInt("fav") == 1) {
                        mBinding.ivFavTranslation.setImageResource(R.drawable.ic_fav_filled)
                    } else {
                        mBinding.ivFavTranslation.setImageResource(R.drawable.ic_fav_unfilled_icon)
                    }
                    // A stored translation is shown without calling the service. A missing
                    // "translation" key returns null, which is not equal to "", so it also takes
                    // this branch and shows an empty result. Only an empty string triggers a new
                    // translation.
                    if (bundle.getString("translation") != "") {
                        ViewUtils.visible(mBinding.extendedFab)
                        mBinding.tvResult.setText(bundle.getString("translation"))
                        ViewUtils.visible(mBinding.groupInputIcons)
                        ViewUtils.gone(mBinding.btnTranslation)
                        ViewUtils.visible(mBinding.groupOutputView)
                        ViewUtils.visible(mBinding.viewDeviderTrans)
                        ViewUtils.visible(mBinding.constraintOutput)
                    } else {
                        mBinding.btnTranslation.performClick()
                    }

                    val sourceLangCode = this.sourceLanguageCode
                    val targetLangCode = this.targetLanguageCode
                    // The pair from the extras is written back as the current pair and pushed onto
                    // the recent-language lists. Image-translation launches use the OCR-specific
                    // keys, and every other launch uses the general ones.
                    val languagePrefs: LanguagePrefs = d_2.j(this)
                    if (getIntent().getBooleanExtra(
                            "IS_FROM_IMAGE_TRANSLATION",
                            false
                        )
                    ) {
                        languagePrefs.saveString("Translate from OCR", sourceLangCode)
                        languagePrefs.saveString("Translate to OCR", targetLangCode)
                        languagePrefs.updateLanguageSelection(
                            sourceLangCode,
                            "recentSelectedLanguagesOcr"
                        )
                        languagePrefs.updateLanguageSelection(
                            targetLangCode,
                            "recentResultLanguageOcr"
                        )
                    } else {
                        languagePrefs.saveString("Translate from", sourceLangCode)
                        languagePrefs.saveString("Translate to", targetLangCode)
                        languagePrefs.updateLanguageSelection(
                            sourceLangCode,
                            "recentSelectedLanguages"
                        )
                        languagePrefs.updateLanguageSelection(
                            targetLangCode,
                            "recentResultLanguage"
                        )
                    }
                }
            }
        }



        // Passing this activity as the lifecycle owner keeps the handler active only while the
        // activity is started and removes it on destroy.
        onBackPressedDispatcher.addCallback(
            this@VoiceTextActivity,
            BackPressHandler(this, 14)
        )

        val pairs = arrayOf<Pair<String, String>>(
            "action_type" to "screen",
            "action_name" to "voiceTranslator"
        )
        // Lowercasing with Locale.ROOT gives the same event name on every device locale.
        val lowerCase = "screen_active".lowercase(Locale.ROOT)
        AnalyticsLogger.logEvent(lowerCase, true, *pairs)
    }

    /**
     * Runs voiceTextTranslateCoroutine on the IO dispatcher inside lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    override fun onBackgroundTask() {
        lifecycleScope.launch(Dispatchers.IO) {
            voiceTextTranslateCoroutine(this@VoiceTextActivity)
        }
    }

    /**
     * A key that contains "Translate from" updates the source, and any other key updates the
     * target. After that, loadLanguageLabels replaces both codes and labels with the values from
     * preferences, so the pair used for the new translation is whatever those preferences return.
     */
    override fun onLanguageSelected(key: String, code: String, name: String) {
        DocumentUtils.isLoaded = true
        setSpeakOutputState(false)
        setSpeakInputState(false, false)
        if (key.contains("Translate from")) {
            this.sourceLanguageCode = code
            updateRecordSelection()
            mBinding.languageSelector.sourceLanguageText.setText(name)
        } else {
            this.targetLanguageCode = code
            mBinding.languageSelector.targetLanguageText.setText(name)
        }
        loadLanguageLabels()
        val inputText = mBinding.etInputText
        // A whitespace-only input passes this length check. translateInput then rejects it with
        // the enter-text toast.
        if (inputText.getText().length > 0) {
            translateInput()
        }
    }

    /**
     * While speaking, the animation replaces the speak icon. When stopping, the icon comes back
     * only if isStart is true and the input has text other than spaces and newlines. A call with
     * (false, false) therefore hides the animation and progress but leaves the icon's visibility
     * as it was.
     */
    fun setSpeakInputState(isSpeaking: Boolean, isStart: Boolean) {
        if (isSpeaking) {
            ViewUtils.visible(mBinding.lottieAnimationViewInput)
            ViewUtils.gone(mBinding.ivSpeakInput)
        } else {
            ViewUtils.gone(mBinding.progressBarSpeakInputPut)
            ViewUtils.gone(mBinding.lottieAnimationViewInput)
            if (AppUtils.removeSpacesAndNewlines(mBinding.etInputText.getText().toString()).length > 0
                && isStart
            ) {
                ViewUtils.visible(mBinding.ivSpeakInput)
            }
            mBinding.ivSpeakInput.setImageResource(R.drawable.ic_speak_icon)
        }
    }

    /**
     * Passing false always shows the output speak icon again and hides its animation and progress.
     */
    fun setSpeakOutputState(isSpeaking: Boolean) {
        if (isSpeaking) {
            ViewUtils.visible(mBinding.lottieAnimationViewOutput)
            ViewUtils.gone(mBinding.ivSpeakOutput)
        } else {
            ViewUtils.gone(mBinding.progressBarSpeakOutPut)
            ViewUtils.gone(mBinding.lottieAnimationViewOutput)
            ViewUtils.visible(mBinding.ivSpeakOutput)
            mBinding.ivSpeakInput.setImageResource(R.drawable.ic_speak_icon)
        }
    }

    /**
     * Cancels the view model's translationJob, if there is one, before clearing the input, the
     * result and the output views. Then it shows the record icon again so the screen is back in
     * its empty state.
     */
    fun resetTranslationUi() {

        ViewUtils.gone(this.mBinding.extendedFab)
        translationViewModel.translationJob?.cancel()
        updateRecordSelection()
        ViewUtils.gone(mBinding.btnTranslation)
        mBinding.etInputText.getText().clear()
        mBinding.tvResult.setText("")
        ViewUtils.gone(mBinding.viewLoading)
        ViewUtils.gone(mBinding.lottieAnimationViewInput)
        ViewUtils.gone(mBinding.lottieAnimationViewOutput)
        ViewUtils.gone(mBinding.ivClearInput)
        ViewUtils.gone(mBinding.groupInputIcons)
        ViewUtils.visible(mBinding.ivRecordAudio)
        ViewUtils.gone(mBinding.voiceRecordLayout)
        ViewUtils.gone(mBinding.constraintOutput)
        ViewUtils.gone(mBinding.viewDeviderTrans)
        ViewUtils.gone(mBinding.progressBarSpeakInputPut)
        ViewUtils.gone(mBinding.progressBarSpeakOutPut)
        ViewUtils.gone(mBinding.groupInputIcons)
        ViewUtils.gone(mBinding.groupOutputView)

        // voicePostSetup is launched last, on the IO dispatcher inside lifecycleScope, after every
        // view change above has been made.
        lifecycleScope.launch(Dispatchers.IO) {
            voicePostSetup()
        }
    }

    /** Offline, the native ad goes (posted to the root, after the reset's own work). */
    fun voicePostAction(online: Boolean) = VoiceTextPostAction(this, online).post()

    /**
     * The record icon's selected state follows whether the current source code is supported for
     * voice input. It is called each time the source code changes.
     */
    private fun updateRecordSelection() {
        mBinding.ivRecordAudio.setSelected(AppUtils.isSupportedLanguage(this.sourceLanguageCode))
    }

    fun openFullScreen() {
        // The result text and the target code are sent as the "text" and "code" extras.
        val fullScreenIntent = Intent(this, TranslationFullScreenActivity::class.java)
        fullScreenIntent.putExtra("text", mBinding.tvResult.getText().toString())
        fullScreenIntent.putExtra("code", this.targetLanguageCode)
        startActivity(fullScreenIntent)
    }

    override fun onClick(v: View?) {
        // Example: a click at 5000 ms records 5000, and a click at 5600 ms is dropped because 600
        // < 1000. The dropped click does not update the stamp, so a click at 6001 ms goes through.
        // The check applies to performClick calls as well.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) return
        this.lastClickTime = SystemClock.elapsedRealtime()

        when (v) {
            // Scrolls back to the input and resets the screen, then opens the keyboard for new
            // text.
            mBinding.extendedFab -> {
                val scrollView = mBinding.scrollTranslationDetail
                scrollView.scrollTo(0, mBinding.etInputText.getTop())
                resetTranslationUi()
                mBinding.etInputText.requestFocus()
                ViewUtils.showKeyboard(mBinding.etInputText)
                IKUtils.closeOldCollapse()
                ViewUtils.gone(mBinding.extendedFab)
            }

            mBinding.languageSelector.sourceLanguageButton -> showLanguageSheet("Translate from")
            mBinding.languageSelector.targetLanguageButton -> showLanguageSheet("Translate to")
            mBinding.tvPaste -> {
                // The clipboard manager is never initialized, so pasting always fails here
                try {
                    throw UninitializedPropertyAccessException("lateinit property mClipboard has not been initialized")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Unsupported source languages only get a toast. startVoiceInput repeats the same
            // support check on its own.
            mBinding.ivRecordAudio -> {
                if (AppUtils.isSupportedLanguage(this.sourceLanguageCode)) {
                    ViewUtils.gone(mBinding.btnTranslation)
                    ViewUtils.gone(mBinding.ivRecordAudio)
                    loadLanguageLabels()
                    ViewUtils.visible(mBinding.voiceRecordLayout)
                    startVoiceInput()
                } else {
                    val inputNotAvailableMsg = getString(R.string.language_input_is_not_available)
                    d_2.showToast(this, inputNotAvailableMsg)
                }
            }
            mBinding.voiceRecordLayout -> startVoiceInput()
            // Both speaking states are cleared before translating, so no speak animation is left
            // running over the new result.
            mBinding.btnTranslation -> {
                setSpeakOutputState(false)
                setSpeakInputState(false, false)
                translateInput()
            }
            mBinding.ivClearInput -> resetTranslationUi()
            // The output's progress and speaking state are cleared first, so only the input side
            // can show speech.
            mBinding.ivSpeakInput -> {
                runOnUiThread(KeepScreenOnRunnable(this, 0))
                ViewUtils.gone(mBinding.progressBarSpeakOutPut)
                setSpeakOutputState(false)
                // A language the speech engine lacks shows the unsupported message with the
                // language name appended.
                if (speak(mBinding.etInputText.getText().toString(), this.sourceLanguageCode)) {
                    runOnUiThread(KeepScreenOnRunnable(this, 1))
                    setSpeakInputState(false, true)
                } else {
                    val message =
                        getString(R.string.language_not_supported_for_vr) + mBinding.languageSelector.sourceLanguageText.getText()
                    d_2.showToast(this, message)
                }
            }
            mBinding.ivSpeakOutput -> {
                runOnUiThread(KeepScreenOnRunnable(this, 0))
                ViewUtils.gone(mBinding.progressBarSpeakInputPut)
                setSpeakInputState(false, true)
                // A language the speech engine lacks shows the unsupported message with the
                // target name.
                if (speak(mBinding.tvResult.getText().toString(), this.targetLanguageCode)) {
                    ViewUtils.visible(mBinding.progressBarSpeakOutPut)
                    runOnUiThread(KeepScreenOnRunnable(this, 1))
                    ViewUtils.gone(mBinding.progressBarSpeakOutPut)
                    ViewUtils.visible(mBinding.ivSpeakOutput)
                    setSpeakOutputState(false)
                } else {
                    val message =
                        getString(R.string.language_not_supported_for_vr) + mBinding.languageSelector.targetLanguageText.getText()
                    d_2.showToast(this, message)
                }
            }
            mBinding.ivFullScreen -> {
                // Nothing happens while the result is empty. Purchased users, and the path where
                // d_2.isInternetAvailable is false, open full screen directly. Others get the interstitial first.
                val hasText = mBinding.tvResult.getText().toString().length > 0
                if (hasText) {
                    if (d_2.isInternetAvailable(this)) {
                        if (d_2.j(this).getBoolean("IS_PURCHASED", false) || IKUtils.isUserIAPAvailable()) {
                            openFullScreen()
                        } else {
                            // A new holder is created right before the interstitial is requested,
                            // so loadingInterstitialAdDialog refers to it while the ad loads.
                            this.premiumDialog = TaggedHolder(this)
                            showInterstitialAd(
                                this,
                                "translator_expand_detail",
                                ActivityAdLoadListener(this, 5),
                                lifecycle
                            )
                        }
                    } else {
                        openFullScreen()
                    }
                }
            }
            mBinding.ivBack -> {
                RatingUtils.isLoaded = true
                DocumentUtils.isLoaded = true
                // speechResult still holds the cancelled default unless a recognition has
                // succeeded.
                ResultCallbacks(this, 23).onActivityResult(speechResult)
            }
            // Tapping the animation or progress of either side ends that side's speaking state.
            mBinding.lottieAnimationViewInput, mBinding.progressBarSpeakInputPut -> {
                runOnUiThread(KeepScreenOnRunnable(this, 0))
                setSpeakInputState(false, true)
            }
            mBinding.lottieAnimationViewOutput, mBinding.progressBarSpeakOutPut -> {
                runOnUiThread(KeepScreenOnRunnable(this, 0))
                setSpeakOutputState(false)
            }
        }
    }

    /** Speaks [text] in [code]; false when the speech engine has no voice for it. */
    private fun speak(text: String, code: String): Boolean {
        // Only the missing-data and not-supported statuses count as failure, so any available
        // language or variant result goes on to speech. QUEUE_FLUSH drops anything already queued,
        // so a new tap cuts off earlier speech.
        val result = mTts.setLanguage(Locale(code))
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) return false
        mTts.speak(AppUtils.truncateTo4000(text), TextToSpeech.QUEUE_FLUSH, null, "voiceText")
        return true
    }

    /** The service's answer (a list whose first element lists the translated segments) is shown. */
    private fun showTranslation(value: Any?) {
        // Example: [[["Hola","Hello"],[" mundo"," world"]]] joins the first item of each segment
        // into "Hola mundo". A non-list value only hides the loading view. A nested element that
        // is not a list throws ClassCastException.
        if (value !is ArrayList<*>) { ViewUtils.gone(mBinding.viewLoading); return }
        mBinding.tvResult.setText((value[0] as ArrayList<*>).joinToString("") { (it as ArrayList<*>)[0].toString() })
        ViewUtils.gone(mBinding.viewLoading)
        ViewUtils.gone(mBinding.voiceRecordLayout)
        ViewUtils.visible(mBinding.extendedFab)
        ViewUtils.visible(mBinding.groupInputIcons)
        ViewUtils.visible(mBinding.groupOutputView)
        ViewUtils.visible(mBinding.viewDeviderTrans)
        ViewUtils.visible(mBinding.constraintOutput)
    }

    /**
     * Speech is shut down after super.onDestroy, and any toast still showing from d_2.lastToast is
     * cancelled. Exceptions from IKUtils.closeOldCollapse are swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTts.shutdown()
        val _toast = d_2.lastToast
        if (_toast != null) {
            _toast.cancel()
        }
        try {
            IKUtils.closeOldCollapse()
        } catch (_e: Exception) {
        }
    }

    /**
     * Only a new intent with non-empty EXTRA_TEXT changes the screen. getIntent() still returns
     * the original intent, because setIntent is not called.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleSharedText(intent)
    }

    override fun onResume() {
        super.onResume()
        // A new holder replaces the old one on every resume.
        premiumDialog = TaggedHolder(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.removeSpacesAndNewlines(mBinding.etInputText.getText().toString()).length
    }

    /**
     * Removes focus from both the input and its scroll view, then hides the keyboard from the root
     * view.
     */
    fun clearInputFocus() {
        mBinding.etInputText.clearFocus()
        mBinding.scrollTranslationDetail.clearFocus()
        ViewUtils.hideKeyboard(mBinding.root)
    }

    /**
     * The titles passed in here, "Translate from" and "Translate to", are the same strings that
     * onLanguageSelected tests its key against.
     */
    fun showLanguageSheet(sheetTitle: String) {
        val args = Bundle()
        args.putString("title", sheetTitle)
        args.putBoolean("from", false)

        val languageSheet = LanguageSelectionSheetDialogue()
        languageSheet.setArguments(args)
        languageSheet.show(getSupportFragmentManager(), "add_photo_dialog_fragment")
    }

    /**
     * Both codes are replaced with values from preferences, and their display names come from
     * mListLanguages. updateRecordSelection runs between the two updates so the record icon
     * follows the new source.
     */
    fun loadLanguageLabels() {
        this.sourceLanguageCode = d_2.j(this).getSourceLanguage2()
        mBinding.languageSelector.sourceLanguageText.setText(
            ImageLanguageUtils.findLanguageName(
                mListLanguages,
                sourceLanguageCode
            )
        )
        updateRecordSelection()
        this.targetLanguageCode = d_2.j(this).getTranslationLanguage2()
        mBinding.languageSelector.targetLanguageText.setText(
            ImageLanguageUtils.findLanguageName(
                mListLanguages,
                targetLanguageCode
            )
        )
    }

    /**
     * Offline, the screen shows a toast and records internetUnavailable. Blank input fails because
     * removing spaces and newlines leaves nothing (for example, "  \n" becomes length 0).
     * Otherwise the original untrimmed text is sent with the current code pair, and the loading
     * view stays up until an observer hides it.
     */
    fun translateInput() {
        if (d_2.isInternetAvailable(this)) {
            if (AppUtils.removeSpacesAndNewlines(mBinding.etInputText.getText().toString()).length > 0) {
                ViewUtils.gone(mBinding.btnTranslation)

                ViewUtils.hideKeyboard(mBinding.etInputText)
                ViewUtils.visible(mBinding.viewLoading)
                translationViewModel.translateText(
                    this.sourceLanguageCode,
                    this.targetLanguageCode,
                    mBinding.etInputText.getText().toString()
                )
            } else {
                setSpeakOutputState(false)
                setSpeakInputState(false, false)
                d_2.showToast(this, getString(R.string.enter_text))
            }
        } else {
            setSpeakOutputState(false)
            setSpeakInputState(false, false)
            d_2.showToast(this, getString(R.string.no_internet))
            this.internetUnavailable = true
        }
    }

    private fun startVoiceInput() {
        if (AppUtils.isSupportedLanguage(this.sourceLanguageCode)) {
            ViewUtils.gone(mBinding.grpPaste)
            // Asks for free-form recognition in the BCP-47 form of the source code, and the result
            // comes back through speechLauncher.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    AppUtils.toBcp47Tag(this@VoiceTextActivity.sourceLanguageCode)
                )
                putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text")
            }
            try {
                speechLauncher.launch(intent)
                mBinding.ivRecordAudio2.setImageResource(R.drawable.voice_rec_icon)
            } catch (e: Exception) {
                d_2.showToast(this, "" + e.message)
                mBinding.ivRecordAudio2.setImageResource(R.drawable.ic_mic1)
            }
        } else {
            val inputNotAvailableMsg = getString(R.string.language_input_is_not_available)
            d_2.showToast(this, inputNotAvailableMsg)
        }
    }

    /**
     * Only a non-empty EXTRA_TEXT is used. The labels are reloaded from preferences, the text is
     * placed with the cursor at the end, and a translation is triggered through the translate
     * button.
     */
    private fun handleSharedText(intent: Intent?) {
        val sharedText = intent?.getExtras()?.getString(Intent.EXTRA_TEXT)
            ?.takeIf { it.isNotEmpty() }

        sharedText?.let { text ->
            ViewUtils.gone(mBinding.btnTranslation)
            loadLanguageLabels()
            ViewUtils.gone(mBinding.grpPaste)
            ViewUtils.gone(mBinding.ivRecordAudio)
            ViewUtils.visible(mBinding.ivClearInput)
            try {
                mBinding.etInputText.setText(text)
                mBinding.etInputText.setSelection(text.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mBinding.btnTranslation.performClick()
        }
    }
}

/*
 * Runs a two-person spoken conversation screen. Each side's button starts the system speech
 * recognizer in that side's language, and the recognized text goes to the translation view model
 * in the matching direction. The messages held by the conversation view model are shown in a list
 * and read aloud through one shared TextToSpeech engine, with speakingPosition marking the item
 * being read. Entries are replaced by changed copies and the list is resubmitted so the
 * isProcessing and isSpeaking flags show. conversationAdapter is lateinit and must be set before
 * any list is refreshed or spoken.
 */
package translate.all.language.translator.cameratranslator.ui.fragments.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.android.sdk.widgets.IkmWidgetMediaView
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.listeners.AdEventHandler
import app.dictionary.listeners.ConversationSpeechListener
import app.dictionary.listeners.ConversationsScrollOrToastRunnable
import app.adapters.ConversationAdapter2
import app.domain.ConversationViewModel
import app.domain.TranslationViewModel
import app.translation.detail.FragmentConversationScreenBinding
import app.util2.isSupportedLanguage
import app.util2.toBcp47Tag
import languages.getCapitalizedLanguageName
import com.helper.language.utilitiess.gone
import com.helper.language.utilitiess.visible
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.ConversationMessages
import translate.all.language.translator.cameratranslator.model.Language
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue
import java.util.Locale

class ConversationsFragment : Fragment(), View.OnClickListener {

    /**
     * Lazy, so every onCreateView call returns the same binding object for the life of this
     * fragment instance.
     */
    val binding by lazy {
        FragmentConversationScreenBinding.inflate(layoutInflater)
    }
    val messages: ConversationViewModel by viewModel()

    // The tab set-up's names for the translator's view model and this screen's binding.
    val lazyViewModel: Lazy<TranslationViewModel> = viewModel()
    val mBindingConv: FragmentConversationScreenBinding get() = binding
    val helperLazy: Lazy<TranslationViewModel> get() = lazyViewModel
    /**
     * Language codes for the two sides; updateLanguageLabels overwrites these defaults.
     */
    var sourceLanguage = "en"
    var targetLanguage = "es"
    /**
     * Null until set elsewhere, in which case both language labels are set to null text.
     */
    var languages: ArrayList<Language>? = null
    private var lastClickTime = 0L
    /**
     * Clicks closer together than this many milliseconds are dropped by onClick.
     */
    private val CLICK_THRESHOLD = 600L
    /**
     * Either "user1" or "user2"; any other value makes the recognizer result start no translation.
     */
    var currentSpeaker: String = ""
    /**
     * Holds the last recognized phrase until the translation result arrives.
     */
    var pendingText: String = ""
    /**
     * Index of the message being read aloud, or -1 when none has been started.
     */
    private var speakingPosition = -1
    /**
     * Nullable, and every call on it uses a safe call, so speaking and stopping do nothing while
     * it is null.
     */
    var textToSpeech: TextToSpeech? = null
    lateinit var conversationAdapter: ConversationAdapter2
    var ttsInitialized = false
    var hostActivity:Activity ?= null
    /**
     * Registered in a property initializer, so the launcher exists before the fragment starts, as
     * the Activity Result API requires.
     */
    private val speechLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // Only the first recognizer candidate is used.
                    val matchResult =
                        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                            ?.get(0).toString()
                    // The speaker decides which way the turn is translated: user1 from the
                    // source language, user2 from the target one. The translation's observer
                    // adds the turn with its translation to the shown and saved lists.
                    pendingText = matchResult
                    // The loading view is shown before translation and is left for the
                    // translation's observer to handle.
                    binding.viewLoading.visible()
                    when (currentSpeaker) {
                        "user1" -> lazyViewModel.value.translateText(sourceLanguage, targetLanguage, matchResult)

                        "user2" -> lazyViewModel.value.translateText(targetLanguage, sourceLanguage, matchResult)
                    }
                }
            }
        }

    companion object {
        @JvmStatic
        fun showLanguageSheet(fragment: ConversationsFragment, s: String) {
            // The labeled bundle lets the inner apply hand this same bundle to the dialog as its
            // arguments.
            Bundle().apply bundle@{
                putString("title", s)
                putBoolean("from", false)

                val newDialog = LanguageSelectionSheetDialogue().apply {
                    arguments = this@bundle
                }

                // Throws ClassCastException if the host is not a MainActivity or has not been
                // attached.
                val activity = fragment.hostActivity as MainActivity
                val fragmentManager: FragmentManager = activity.supportFragmentManager
                newDialog.show(fragmentManager, "add_photo_dialog_fragment")
            }
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Kept for toasts and dialogs; it is never cleared on detach.
        if (context is Activity) {
            hostActivity = context
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshConversation() {

        binding.rvConversation.visible()
        binding.grpEmptyConversation.gone()
        Handler(Looper.getMainLooper()).postDelayed(ConversationsScrollOrToastRunnable(this, 0), 1000)
        conversationAdapter.submitList(messages.conversations.toMutableList())
        conversationAdapter.notifyItemChanged(conversationAdapter.itemCount - 1)
        speakMessage(messages.conversations.lastIndex, messages.conversations.last())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("NATIVE_ADS_TRANS", "loadAd called with screen: conversationscr_scroll, trackingScreen: conversationscr_scroll")
        // A native ad is loaded only when there is a connection and the "IS_PURCHASED" flag is
        // false; otherwise the ad container is hidden.
        if (d_2.isInternetAvailable(requireActivity())) {
            Log.d("NATIVE_ADS_TRANS", "Internet available")
            if (!d_2.j(requireActivity()).getBoolean("IS_PURCHASED")) {
                Log.d("NATIVE_ADS_TRANS", "User has not purchased premium, loading ad")
                val inflater: LayoutInflater = LayoutInflater.from(requireActivity())
                val nativeAdLayoutInflate: IkmWidgetAdLayout? =
                    inflater.inflate(R.layout.layout_native_admob_files_translator, null, false)
                        as? IkmWidgetAdLayout
                // The inflated ad layout's own title, body, button, icon and media children are
                // wired to it before it is handed to the ad view.
                if (nativeAdLayoutInflate != null) {
                    nativeAdLayoutInflate.setTitleView(nativeAdLayoutInflate.findViewById<TextView>(R.id.custom_admobNative_headline))
                    nativeAdLayoutInflate.setBodyView(nativeAdLayoutInflate.findViewById<TextView>(R.id.custom_admobNative_body))
                    nativeAdLayoutInflate.setCallToActionView(nativeAdLayoutInflate.findViewById<TextView>(R.id.custom_admobNative_call_to_action))
                    nativeAdLayoutInflate.setIconView(nativeAdLayoutInflate.findViewById<ImageView>(R.id.custom_admobNative_app_icon))
                    nativeAdLayoutInflate.setMediaView(nativeAdLayoutInflate.findViewById<IkmWidgetMediaView>(R.id.admobNative_media))
                }
                binding.mainAdsNativeConversationFragment.setEnableShimmer(true)
                binding.mainAdsNativeConversationFragment.a(lifecycle)
                // An already loaded ad is not loaded again; the other branch takes over.
                if (!binding.mainAdsNativeConversationFragment.getIsAdLoaded()) {
                    if (nativeAdLayoutInflate != null) {
                        Log.d("NATIVE_ADS_TRANS", "Attempting to load ad")
                        binding.mainAdsNativeConversationFragment.d(
                            R.layout.shimmer_loading_native_admob_files_translator,
                            nativeAdLayoutInflate,
                            "conversationscr_scroll",
                            AdEventHandler(0)
                        )
                    } else {
                        Log.e("NATIVE_ADS_TRANS", "Ad layout is null, cannot load ad")
                    }
                } else {
                    Log.d("NATIVE_ADS_TRANS", "Ad already loaded, recalling loadAd")
                    binding.mainAdsNativeConversationFragment.h(AdEventHandler(1))
                }
            } else {
                Log.d("NATIVE_ADS_TRANS", "User has purchased premium, hiding ads")
                binding.mainAdsNativeConversationFragment.gone()
            }
        } else {
            Log.e("NATIVE_ADS_TRANS", "No internet connection, hiding ads")
            binding.mainAdsNativeConversationFragment.gone()
        }
    }

    override fun onClick(v: View?) {
        // Example: a tap at 1000 ms sets lastClickTime to 1000, so a second tap at 1400 ms (400 <
        // 600) is ignored and one at 1700 ms is handled.
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_THRESHOLD) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        when (v) {
            // The right-hand button listens in the target language as user2, so its speech is
            // translated toward the source language; any playing speech is stopped first.
            binding.toButton -> {
                currentSpeaker = "user2"
                startSpeechRecognition(currentSpeaker, targetLanguage)
                playLottieAnimations()
                stopSpeaking(speakingPosition)
                hostActivity as MainActivity
                AnalyticsLogger.logEvent("conversion_speak_to_click ".lowercase(Locale.ROOT), true)
            }

            binding.fromButton -> {
                currentSpeaker = "user1"
                startSpeechRecognition(currentSpeaker, sourceLanguage)
                playLottieAnimations()
                stopSpeaking(speakingPosition)
                hostActivity as MainActivity
                AnalyticsLogger.logEvent("conversion_speak_from_click ".lowercase(Locale.ROOT), true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the speech engine; the reference is not nulled.
        textToSpeech?.shutdown()
        d_2.lastToast?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Fails when the fragment has no host activity
        hostActivity as Context
    }

    override fun onStop() {
        super.onStop()
        // Stops the engine and clears the flags of the message being read, so no row stays marked
        // as speaking after the screen leaves view.
        stopSpeaking(speakingPosition)
        textToSpeech?.stop()
    }



    /**
     * The second parameter shadows the field of the same name and is simply the language to listen
     * in. For the right-hand button it is the target language.
     */
    private fun startSpeechRecognition(currentSpeaker: String, sourceLanguage: String) {
        this.currentSpeaker = currentSpeaker
        // Unsupported languages never reach the recognizer; a toast is shown instead.
        if (sourceLanguage.isSupportedLanguage()) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, sourceLanguage.toBcp47Tag()
            )
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text")
            // launch can throw when no activity handles speech recognition. The toast then shows
            // the exception message when online, or the no-internet text when offline.
            try {
                speechLauncher.launch(intent)
            } catch (e: Exception) {
                val context: Context? = hostActivity
                if (context != null) {
                    if (d_2.isInternetAvailable(context))
                        d_2.showToast(
                            context, " " + e.message
                        )
                    else
                        d_2.showToast(
                            context, context.getString(R.string.no_internet)
                        )

                }
            }

        } else {
            hostActivity?.let {
                d_2.showToast(
                    it, getString(2131951859)
                )
            }
        }

    }



    /**
     * Unlike refreshConversation, this hands the view model's list object itself to the adapter
     * and neither speaks nor tolerates a missing adapter. It also switches between the list and
     * the empty-state group and reattaches the adapter.
     */
    fun refreshAdapter() {
        conversationAdapter.submitList(messages.conversations)
        // INVISIBLE rather than GONE, so both views keep their layout space.
        binding.rvConversation.visibility = if (messages.conversations.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        binding.grpEmptyConversation.visibility = if (messages.conversations.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        binding.rvConversation.adapter = conversationAdapter
        Handler(Looper.getMainLooper()).postDelayed(ConversationsScrollOrToastRunnable(this, 0), 1000)
    }

    fun updateLanguageLabels() {
        val configuration: Configuration = resources.configuration
        // API 24 and later use the first locale of the configuration's list; older versions use
        // the single deprecated locale field.
        val currentLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales.get(0)
        } else {
            configuration.locale
        }
        // The !! throws when the fragment has no context, for example after it is detached.
        sourceLanguage = context?.let { d_2.j(it) }!!.sourceLanguage
        binding.fromLanguageText.text = languages?.getCapitalizedLanguageName(sourceLanguage, currentLocale)
        // The selected state of each button shows whether its language can be used for speech
        // input.
        binding.fromButton.isSelected = sourceLanguage.isSupportedLanguage()
        targetLanguage = context?.let { d_2.j(it) }!!.translationLanguage
        binding.toLanguageText.text = languages?.getCapitalizedLanguageName(targetLanguage, currentLocale)
        binding.toButton.isSelected = targetLanguage.isSupportedLanguage()
    }



    @SuppressLint("NotifyDataSetChanged")
    fun speakMessage(position: Int, conversationMessage: ConversationMessages) {
        val result = textToSpeech?.setLanguage(Locale(conversationMessage.resultCode))
        if ((result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) || conversationMessage.resultCode == "af") {
            // Example: message 2 is being read and the user taps 2 again, so it stops and nothing
            // restarts; tapping 4 instead stops 2 and starts 4. If 2 is marked neither speaking
            // nor processing, the engine is stopped and 4 starts at once.
            if (speakingPosition != -1) {
                if (!getMessageAt(speakingPosition).isSpeaking && !getMessageAt(speakingPosition).isProcessing) {
                    stopAllSpeaking()
                    startSpeaking(position, conversationMessage)
                } else {
                    stopSpeaking(speakingPosition)
                    if (speakingPosition != position) {
                        startSpeaking(position, conversationMessage)
                    }
                }
            } else {
                stopAllSpeaking()
                startSpeaking(position, conversationMessage)
            }
        } else {
            hostActivity?.let {
                d_2.showToast(
                    it, getString(R.string.speech_output_is_not_available)
                )
            }
        }
    }

    /**
     * Returns a copy, so changes to it affect the list only once it is stored back at the same
     * index.
     */
    private fun getMessageAt(position: Int): ConversationMessages {
        return messages.conversations[position].copy()
    }

    private fun startSpeaking(position: Int, conversationMessage: ConversationMessages) {
        // The message is marked processing and resubmitted before speech starts, so its row can
        // show the pending state.
        speakingPosition = position
        (messages.conversations[position].copy()).apply {
            isProcessing = true
            messages.conversations[position] = this
        }
        submitMessages()
        // QUEUE_FLUSH drops anything already queued. The fixed utterance id means the listener
        // tells utterances apart only by the position it was built with.
        textToSpeech?.speak(
            conversationMessage.translation,
            TextToSpeech.QUEUE_FLUSH,
            Bundle().apply { putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "spokenTextOutput") },
            "spokenTextOutput"
        )
        // The listener is replaced on every call and carries the position it will report on.
        textToSpeech?.setOnUtteranceProgressListener(
            ConversationSpeechListener(this, position)
        )
    }
    private fun submitMessages() {
        // A new list object is submitted each time rather than the view model's own list.
        conversationAdapter.submitList(messages.conversations.toMutableList())
    }

    private fun stopAllSpeaking() {
        textToSpeech?.stop()
    }

    private fun playLottieAnimations() {
        binding.lottieAnimationLeft.playAnimation()
        binding.lottieAnimationRight.playAnimation()
        binding.lottieAnimationLeft.visible()
        binding.lottieAnimationRight.visible()
    }

    /**
     * Uses the position argument only when speakingPosition is set; any exception from the engine
     * or list is swallowed.
     */
    fun stopSpeaking(position: Int) {
        try {
            textToSpeech?.stop()
            if (speakingPosition != -1) clearSpeakingState(position)
        } catch (_: Exception) { }
    }
    fun clearSpeakingState(position: Int) {
        // With -1 nothing changes; otherwise both flags are cleared on a copy, the copy is stored
        // back and the list is resubmitted.
        if (position != -1) {
            getMessageAt(position).apply {
                isSpeaking = false
                isProcessing = false
                messages.conversations[position] = this
            }
            submitMessages()
        }
    }


}

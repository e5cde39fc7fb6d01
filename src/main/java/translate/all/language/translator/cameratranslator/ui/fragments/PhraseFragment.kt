/*
 * Lists phrases in a RecyclerView and speaks a phrase's translation on request. onCreateView
 * creates the TextToSpeech engine and the preferences, then fills the adapter from
 * getPhrasesSentences on the IO dispatcher, or from loadingState, which onSaveInstanceState posts
 * the current list to. speakSentence records the row, marks it as processing, synthesizes the
 * translation to a file and hands the rest to a SpeechProgressListener. finishSpeaking clears the
 * row's flags and refreshes the row on the UI thread. phrases and lastSpokenIndex hold the shared
 * state, and the companion functions need onCreateView to have run first.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.PhraseAdapter2
import app.ads3.getPhrasesSentences
import app.binding.ViewBindingHolder
import app.dialog.LanguagePrefs
import app.domain.CategoryViewModel
import app.domain.TranslationViewModel
import app.listeners.SpeakableFragment
import app.ui.callbacks.SpeechProgressListener
import app.ui.helpers.PhraseSentenceCallback
import app.ui.helpers.PhraseUpdateRunnable
import com.bumptech.glide.d_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.PhrasesSentences

class PhraseFragment : Fragment(), SpeakableFragment {
    lateinit var phraseSentenceBinding: ViewBindingHolder
    /**
     * Null until a list arrives. finishSpeaking and speakSentence use !! on it, so calling them
     * before loading throws.
     */
    var phrases: List<PhrasesSentences>? = null
    lateinit var adapterPhraseSentence: PhraseAdapter2
    lateinit var prefManager: LanguagePrefs
    lateinit var textToSpeechClient: TextToSpeech
    private val viewModel: TranslationViewModel by viewModel()
    /**
     * Created on first use, once per fragment. The JVM name is changed because the default getter
     * name would clash with getMediaPlayer() below.
     */
    @get:JvmName("mediaPlayer") val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }
    fun getMediaPlayer(): MediaPlayer = mediaPlayer

    // The names the phrase screen's callbacks use for this page's state.
    val viewModelLazy: Lazy<TranslationViewModel> = viewModel()
    val categoryViewModel: Lazy<CategoryViewModel> = viewModel()
    val mTextToSpeechClient: TextToSpeech get() = textToSpeechClient
    val mAdapterPhraseSentence: PhraseAdapter2 get() = adapterPhraseSentence
    val phraseSentences: List<PhrasesSentences>? get() = phrases
    val phrasesList: List<PhrasesSentences>? get() = phrases
    val phraseList: List<PhrasesSentences>? get() = phrases
    /**
     * Unlike the other aliases, it returns an empty list in place of null.
     */
    val sentenceList: List<PhrasesSentences> get() = phrases ?: emptyList()

    /** The category this page shows (its favourites are stored under it). */
    var categoryId = -1

    /** The key a phrase's favourite and its cached speech are stored under. */
    fun phraseKey(id: Int) = buildCacheKey(this, id)

    /** The row at [position] is no longer speaking. */
    fun resetSentence(position: Int) = finishSpeaking(position)
    fun resetItemState(position: Int) = finishSpeaking(position)

    /** Shows [list] again (leaving the screen's search, or the search's own list). */
    fun refreshList(list: List<PhrasesSentences>) = submitPhrases(list)
    fun updatePhrases(list: List<PhrasesSentences>) = submitPhrases(list)

    /**
     * stop followed by reset puts the player back to its idle state. A value of -1 means no row
     * has been spoken, so there is no row to reset.
     */
    fun stopSpeaking(lastSpokenIndex: Int) {
        mediaPlayer.stop()
        mediaPlayer.reset()
        if (lastSpokenIndex != -1) {
            finishSpeaking(lastSpokenIndex)
        }
    }

    companion object {
        @JvmStatic
        fun buildCacheKey(
            fragment: PhraseFragment,
            index: Int,
            ): String {
            // When a preference is unset, the defaults are "es-US" and "es-ES". For example, index
            // 3 with stored codes "en-US" and "fr-FR" gives "3_en-US_fr-FR".
            val source = fragment.prefManager.getStringOrDefault("phrase_source_lang_code",
                "es-US"
            )
            val target = fragment.prefManager.getStringOrDefault("phrase_trans_lang_code",
                "es-ES"
            )
            val cache_key = "${index}_${source}_${target}"
            return cache_key
            }

        @JvmStatic
        fun speakSentence(
            fragment: PhraseFragment,
            pos: Int,
            translation: PhrasesSentences,
            ){
            // Recorded so that stopSpeaking, called from onStop, can clear this row later.
            fragment.lastSpokenIndex = pos
            Bundle().putString(
                TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                "spokenTextOutput"
            )
            val CACHE_DIR: File = fragment.requireActivity().filesDir

            // Every request writes to the same file, so each synthesis overwrites the previous
            // audio.
            val output_file = File(CACHE_DIR, "test.mp3")

            // The row is marked as processing and redrawn (runnable mode 0) before synthesis
            // starts. finishSpeaking later clears the flag.
            fragment.phrases!![pos].setProcessing(true)
            fragment.activity?.runOnUiThread(PhraseUpdateRunnable(fragment,pos,0))
            // synthesizeToFile returns at once and synthesis runs in the background. The progress
            // listener receives the row and the output file.
            fragment.textToSpeechClient.synthesizeToFile(translation.getTranslation(), null, output_file, "utteranceId124")
            fragment.textToSpeechClient.setOnUtteranceProgressListener(
                SpeechProgressListener(fragment, pos, output_file, 1)
            )
        }
    }


    var speakingIndex = 0

    var lastSpokenIndex = -1
    /**
     * Throws if phrases is null or the position is out of range. The redraw (runnable mode 1) is
     * posted to the UI thread because callers may run on other threads.
     */
    fun finishSpeaking(lastSpokenIndex: Int) {
        phrases!![lastSpokenIndex].setSpeaking(false)
        phrases!![lastSpokenIndex].setProcessing(false)
        activity?.runOnUiThread(PhraseUpdateRunnable(this,lastSpokenIndex,1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val view = layoutInflater.inflate(R.layout.fragment_phrase, container, false)
        val rvPhraseTypes = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_phrase_types)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_phrase_types)
            )
        phraseSentenceBinding = ViewBindingHolder(13, view as FrameLayout, rvPhraseTypes)
        // The fragment can outlive its view, so an engine from an earlier view is shut down before
        // it is replaced.
        if (::textToSpeechClient.isInitialized) textToSpeechClient.shutdown()
        // No init listener is passed, and the engine package is given explicitly.
        textToSpeechClient = TextToSpeech(requireContext(), null, "com.google.android.tts")
        prefManager = d_2.j(requireContext())

        adapterPhraseSentence =
            PhraseAdapter2(
                requireContext(),
                PhraseSentenceCallback(this,0),
                PhraseSentenceCallback(this,1)
            )
        (phraseSentenceBinding.recyclerView as RecyclerView).setAdapter(adapterPhraseSentence)

        // This default, "en_us", differs from the ones used in buildCacheKey.
        val code = d_2.j(requireActivity()).getStringOrDefault(
            "phrase_source_lang_code",
            "en_us"
        ).toString()
        // The list is built on the IO dispatcher, and the adapter is touched only on Main. A page
        // given its category's phrases keeps showing them.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = requireActivity().getPhrasesSentences(code)
            withContext(Dispatchers.Main) {
                // A list that is already set, from the observer or from earlier, takes precedence
                // over the loaded one.
                if (phrases == null) phrases = list
                adapterPhraseSentence.setItems(
                    phrases ?: list,
                    null)
            }
        }
        // A list the fragment already holds is shown at once, without waiting for the coroutine.
        if (phrases != null) {
            submitPhrases(phrases!!)

        } else {
            // The view is the lifecycle owner, so this observer stays active for as long as
            // the view does.
            viewModel.loadingState.observe(viewLifecycleOwner) { list ->
                (list as List<PhrasesSentences>?)?.let {
                    phrases = it
                    submitPhrases(it)
                }
            }
        }
        return phraseSentenceBinding.root as FrameLayout
    }
    fun submitPhrases(phraseTypes: List<PhrasesSentences>) {
        adapterPhraseSentence.setItems(phraseTypes,null)
    }


    override fun onDestroy() {
        super.onDestroy()
        textToSpeechClient.shutdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // postValue delivers on the main thread later, so a later view whose phrases are still
        // null receives this list through its observer.
        viewModel.loadingState.postValue(phrases)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen silences both the media player and the speech engine and resets the
        // last spoken row.
        stopSpeaking(lastSpokenIndex)
        textToSpeechClient.stop()
    }


}

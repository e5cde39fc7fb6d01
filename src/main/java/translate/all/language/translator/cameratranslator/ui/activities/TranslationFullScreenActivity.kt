/*
 * Shows one translated text full screen, sized by its length, and reads it aloud with TextToSpeech
 * in the language passed by the launching intent. onCreate inflates the layout, checks that the
 * required views exist, and wraps them in DialogHelper; later code reaches those views through
 * DialogHelper properties cast back to their view types. The speech engine is created in onCreate,
 * stopped in onStop and shut down in onDestroy. Clicks start or stop speech, or close the screen.
 * When the device is online and no purchase is recorded, closing shows an interstitial ad instead
 * of finishing at once.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.ui.callbacks.ActivityAdLoadListener
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.FullScreenRunnable
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.TtsInitListener
import app.ui.callbacks.TtsProgressListener
import app.dialog.DialogHelper
import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import app.util2.truncateTo4000
import app.util4.ViewUtils

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.d_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger

import java.util.Locale

import translate.all.language.translator.cameratranslator.R

class TranslationFullScreenActivity : LocalizedActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate and used by onClick, onStop and onDestroy, so it must exist before any
     * of those run.
     */
    private lateinit var mTtsInput: TextToSpeech
    private var languageCode = "en"
    private lateinit var mBinding: DialogHelper
    private var exitDialog: TaggedHolder? = null
    /**
     * Throws a NullPointerException if read while exitDialog is null; onResume and handleExit
     * assign it.
     */
    val loadingInterstitialAdDialog: TaggedHolder get() = exitDialog!!

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the speech engine's resources once the activity is destroyed.
        mTtsInput.shutdown()
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        // Hides the status and navigation bars on every start, before super.onStart runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_result_full, null, false)
        // Returns Nothing, so each elvis branch below aborts inflation with the resource name of
        // the view that is absent.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivBack1 = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back_1)
            ?: missingView(R.id.iv_back_1)
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            ?: missingView(R.id.iv_close)
        val ivSpeak = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_speak)
            ?: missingView(R.id.iv_speak)
        val lottieInput = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_animation_view_input)
            ?: missingView(R.id.lottie_animation_view_input)
        val progressSpeak = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress_bar_speak_out_put)
            ?: missingView(R.id.progress_bar_speak_out_put)
        // The scroll view is only checked for presence and is not kept.
        ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollview)
            ?: missingView(R.id.scrollview)
        val tvResult = ViewBindings.findChildViewById<TextView>(view, R.id.tv_translation_result)
            ?: missingView(R.id.tv_translation_result)

        // The layout root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        // The last argument selects this layout's variant in the shared binding class
        mBinding = DialogHelper(layout, ivBack1, ivClose, ivSpeak, lottieInput, progressSpeak, tvResult, 2)
        setContentView(layout)

        // Requests the Google speech engine by package name; initialization is asynchronous and
        // reports to TtsInitListener.
        mTtsInput = TextToSpeech(
            applicationContext,
            TtsInitListener(),
            "com.google.android.tts"
        )
        intent?.let {
            // The "code" and "text" extras are required, and a missing one throws. A 25-character
            // text falls in 20..39 and is shown at 90sp, while 80 or more characters get 40sp.
            languageCode = it.getStringExtra("code")!!
            (mBinding.jumpToPageBinding as TextView).text = it.getStringExtra("text")!!
            // Shorter translations are shown with a larger font
            val fontSize = when (it.getStringExtra("text")!!.length) {
                in 0..9 -> 120
                in 10..19 -> 100
                in 20..39 -> 90
                in 40..59 -> 80
                in 60..79 -> 60
                else -> 40
            }
            (mBinding.jumpToPageBinding as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                fontSize.toFloat()
            )
            val locale = Locale(languageCode)
            // This may run before the engine has finished initializing, which is why onClick sets
            // the language again before each utterance.
            mTtsInput.language = locale
        }
        (mBinding.introducingDialog as ImageView).setOnClickListener(this)
        (mBinding.removeAdsDialog as ImageView).setOnClickListener(this)
        (mBinding.removeAdsDialogBinding as ImageView).setOnClickListener(this)
        (mBinding.jumpToPageDialog as LottieAnimationView).setOnClickListener(this)
        // Back presses go to BackPressHandler rather than the default finish.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 13))
        // Report the screen to analytics
        val eventName = "screen_active".lowercase(Locale.ROOT)
        // Logs a screen_active event tagged with this screen's name.
        AnalyticsLogger.logEvent(
            eventName,
            true,
            "action_type" to "screen",
            "action_name" to "translationFullView"
        )
    }

    /**
     * true shows the animation and hides the speak button. false stops the engine, hides the
     * progress indicator and animation, and shows the speak button again.
     */
    fun setSpeakingState(isSpeaking: Boolean) {
        if (isSpeaking) {
            ViewUtils.visible(mBinding.jumpToPageDialog as LottieAnimationView)
            ViewUtils.gone(mBinding.introducingDialog as ImageView)
        } else {
            mTtsInput.stop()
            ViewUtils.gone(mBinding.introducingUpdateBinding as CircularProgressIndicator)
            ViewUtils.gone(mBinding.jumpToPageDialog as LottieAnimationView)
            ViewUtils.visible(mBinding.introducingDialog as ImageView)
        }
    }

    override fun onClick(view: View) {
        when {
            view == mBinding.introducingDialog -> {
                // The language is re-applied on every tap, and its result decides whether speaking
                // is allowed.
                val langResult = mTtsInput.setLanguage(Locale(languageCode))
                // Afrikaans is spoken even when the engine reports it as unavailable
                if (!((langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED)
                            && languageCode != "af")) {
                    runOnUiThread(FullScreenRunnable(this, 0))

                    ViewUtils.visible(mBinding.introducingUpdateBinding as CircularProgressIndicator)
                    ViewUtils.visible(mBinding.introducingDialog as ImageView)
                    // QUEUE_FLUSH drops any utterance still queued, so a repeated tap restarts
                    // from the beginning. The text first goes through truncateTo4000.
                    mTtsInput.speak(
                        (mBinding.jumpToPageBinding as TextView).text.toString().truncateTo4000(),
                        TextToSpeech.QUEUE_FLUSH,
                        Bundle().apply {
                            // The same utterance ID goes in the params bundle and the last
                            // argument, so progress callbacks receive "spokenTextOutput".
                            putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "spokenTextOutput")
                        },
                        "spokenTextOutput"
                    )
                    // The progress listener is registered only after speak has been queued.
                    mTtsInput.setOnUtteranceProgressListener(TtsProgressListener(this, 2))
                } else {
                    // Reached when the engine reports missing data or no support for any language
                    // other than "af".
                    val msg = getString(R.string.speech_output_is_not_available)
                    d_2.showToast(this@TranslationFullScreenActivity, msg)
                }
            }
            view == mBinding.jumpToPageDialog -> {
                stopSpeaking()
            }
            view == mBinding.removeAdsDialog || view == mBinding.removeAdsDialogBinding -> {
                // Both close controls go through the same exit path.
                handleExit()
            }
        }
    }

    /**
     * Without internet, or when the purchase flag or IAP status is set, speech stops and the
     * activity finishes at once. Otherwise an ad is requested, and ActivityAdLoadListener is
     * handed the rest of the flow.
     */
    fun handleExit() {
        if (d_2.isInternetAvailable(this)) {
            // The purchase flag defaults to false when it has never been stored.
            val isRemoveAds = d_2.j(this).getBooleanOrDefault(
                "IS_PURCHASED", false
            )
            if (!isRemoveAds && !IKUtils.isUserIAPAvailable()) {
                // A fresh holder is made so that loadingInterstitialAdDialog is non-null while the
                // ad flow runs.
                exitDialog = TaggedHolder(this)
                showInterstitialAd(
                    this@TranslationFullScreenActivity, "translator_detail_expand_back", ActivityAdLoadListener(this, 4), lifecycle,
                )
            } else {
                stopSpeaking()
                finish()
            }
        } else {
            stopSpeaking()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Replaced on each resume, so the getter is safe to read after the activity first becomes
        // visible.
        exitDialog = TaggedHolder(this)
    }

    override fun onStop() {
        super.onStop()
        // stopSpeaking also stops the engine through setSpeakingState(false), so speech ends
        // whenever the screen leaves view.
        mTtsInput.stop()
        stopSpeaking()
    }

    fun stopSpeaking() {
        runOnUiThread(FullScreenRunnable(this, 1))
        ViewUtils.gone(mBinding.introducingUpdateBinding as CircularProgressIndicator)
        setSpeakingState(
            false
        )
    }

    /**
     * Hides the progress indicator and shows the animation without touching the engine or the
     * speak button.
     */
    fun showInputState() {
        ViewUtils.gone(mBinding.introducingUpdateBinding as CircularProgressIndicator)
        ViewUtils.visible(mBinding.jumpToPageDialog as LottieAnimationView)
    }
}

/*
 * Serves a translation detail screen in two roles: it mirrors visibility changes into a
 * ToggleViewModel, and it consumes the speech recognizer's result. On a usable result, the top
 * match becomes the input text, is marked as voice input, and a translation is triggered. An empty
 * match list only logs a failure event. The loading group is hidden first, and the mic icon is
 * reset at the end on every path except the empty-list return.
 */
package app.ui.callbacks

import android.app.Activity
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.Group
import app.dialog.VisibilityListener
import app.domain.ToggleViewModel
import app.util4.ViewUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class SpeechResultCallback(private val activity: TranslationDetailActivity) : ActivityResultCallback<ActivityResult>,
    VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        (activity.viewModelLazy.value as ToggleViewModel).toggle.value = visible

        // On hiding, the input state is refreshed only while input is active.
        if (!visible && activity.isInputActive) {
            activity.refreshInputState()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val binding = activity.mBinding
        val viewLoading: Group = binding.viewLoading
        ViewUtils.gone(viewLoading)

        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only a non-null empty list counts as failure. A null list falls into the else
                // branch, where the safe calls pass null to setText and skip setSelection.
                if (matches != null && matches.isEmpty()) {
                    val event = "translate_voice_fail ".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(event, true)
                    // This early return also skips the mic icon reset below.
                    return
                } else {
                    activity.isVoiceInput = true
                    binding.etInputText.setText(matches?.get(0))
                    // Places the cursor after the text, for example at index 5 for "hello".
                    matches?.get(0)?.let { binding.etInputText.setSelection(it.length) }

                    ViewUtils.gone(binding.ivRecordAudio)
                    activity.refreshInputState()
                    // The button's own click handler performs the translation, and it runs after
                    // refreshInputState.
                    binding.btnTranslation.performClick()
                    val event = "translate_voice_success ".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(event, true)
                }
            }
        }

        binding.ivRecordAudio2.setImageResource(R.drawable.ic_mic1)
    }
}

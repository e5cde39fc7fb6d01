/*
 * Fetches a translation, example sentences and synonym/antonym lists for the current input, then
 * fills the detail screen with the results. The three requests start concurrently as async
 * children of the receiving scope and are all awaited before any view changes. After that, the
 * activity's flags are marked finished. The translated text is shown, or "Translation failed" is
 * passed to d_2.showToast. The synonyms, antonyms and examples are then filled only when each list
 * has at least three entries. It ends by selecting tab 1 and clicking the synonyms tab.
 */
package app.ui.callbacks

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

/**
 * Views are changed after the awaits, so the receiving scope must run on the Android main thread.
 * If any of the three requests throws, its await rethrows and none of the flags or views below are
 * touched.
 */
suspend fun CoroutineScope.loadTranslationDetail(activity: TranslationDetailActivity) {
    val sourceLang = activity.sourceLanguage
    val targetLang = activity.targetLanguage
    val interpretType = activity.selectedModel
    // Only the exact string "GPT-4o" maps to "gpt-4o". Any other selection, such as "GPT-4o-mini"
    // or an empty name, falls back to "gpt-4o-mini".
    val model = when (interpretType) {
        "GPT-4o" -> "gpt-4o"
        else -> "gpt-4o-mini"
    }

    // Run 3 API calls in parallel
    val translateDeferred = async { activity.translateRequest(sourceLang, targetLang, model) }
    val examplesDeferred = async { translateWithExamples(activity, sourceLang, targetLang, model) }
    val synonymsDeferred = async { SynonymsFetcher(activity, model, sourceLang, targetLang).fetch() }

    // All three requests are already running, so awaiting them in this order does not serialize
    // them. The total wait is roughly that of the slowest request.
    val response = translateDeferred.await()
    val examplesResponse = examplesDeferred.await()
    val synonymsResponse = synonymsDeferred.await()

    val event = "translate_text_success".lowercase(Locale.ROOT)
    // The success event and the finished flags are set as soon as all three calls return, even
    // when the translated text below turns out to be empty.
    AnalyticsLogger.logEvent(event, true)
    activity.translationCompleted = true
    activity.resultReady = true
    activity.isTranslating = false
    activity.updateResultState(true)
    activity.refreshLayout()

    // A missing body, data or result all collapse to "", which sends control to the failure
    // branch.
    val translatedText = response.body()?.data?.result ?: ""
    if (translatedText.isNotEmpty()) {
        ViewUtils.visible(activity.mBinding.extendedFab)
        ViewUtils.gone(activity.mBinding.grpPaste)
        ViewUtils.invisible(activity.mBinding.viewLoading)
        ViewUtils.visible(activity.mBinding.ivClearInput)
        ViewUtils.visible(activity.mBinding.groupInputIcons)
        ViewUtils.visible(activity.mBinding.groupOutputView)
        ViewUtils.visible(activity.mBinding.viewDeviderTrans)
        ViewUtils.gone(activity.mBinding.ivRecordAudio)

        activity.mBinding.tvResult.text = translatedText
        activity.mBinding.tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.outputTextSize.toFloat())
        activity.mBinding.etInputText.clearFocus()
        ViewUtils.gone(activity.mBinding.btnTranslation)
        ViewUtils.visible(activity.mBinding.groupInputIcons)
        activity.mBinding.layoutResultActions.visibility = View.VISIBLE

        // History is saved only when the input field or the new output differs from
        // currentTranslation(), so showing the same pair again adds no duplicate. The save is
        // launched on IO in the activity's lifecycleScope and is not awaited here.
        if (activity.currentTranslation().inputText != activity.mBinding.etInputText.text.toString() ||
            activity.currentTranslation().outputText != translatedText
        ) {
            activity.lifecycleScope.launch(Dispatchers.IO) { activity.saveTranslationHistory() }
        }

        activity.onTranslationDisplayed()

        val handler = activity.rateUsHandler
        val dialog = handler.dialog
        // A null dialog counts as not showing. rateDialogShown limits the rating prompt to once
        // per activity instance, even across repeated translations.
        if (dialog?.isShowing != true && !activity.rateDialogShown) {
            handler.setupDialog()
            handler.showRatingDialogWithCallback(
                activity,
                RateUsConfig.DEFAULT
            )
            activity.rateDialogShown = true
        }
    } else {
        d_2.showToast(activity, "Translation failed")
    }

    // ── Synonyms ──────────────────────────────────────────────────────────────
    val synonyms = synonymsResponse.body()?.synonyms
    // Each list needs at least three items. With two items the whole block is skipped and the
    // views keep whatever text they had before, and items past the third are ignored.
    if (synonyms != null && synonyms.size >= 3) {
        activity.mBinding.tvSynonym1.text = synonyms[0].sourceText
        activity.mBinding.tvSynonym2.text = synonyms[1].sourceText
        activity.mBinding.tvSynonym3.text = synonyms[2].sourceText
        // sourceText always goes to the main view. With useAlternateLayout the translation goes to
        // the Ar view and the subtitle is hidden; otherwise the subtitle shows it and the Ar view
        // is gone.
        if (activity.useAlternateLayout) {
            activity.mBinding.tvSynonym1Subtitle.visibility = View.GONE
            activity.mBinding.tvSynonym2Subtitle.visibility = View.GONE
            activity.mBinding.tvSynonym3Subtitle.visibility = View.GONE
            activity.mBinding.tvSynonym1Ar.visibility = View.VISIBLE
            activity.mBinding.tvSynonym2Ar.visibility = View.VISIBLE
            activity.mBinding.tvSynonym3Ar.visibility = View.VISIBLE
            activity.mBinding.tvSynonym1Ar.text = synonyms[0].translated
            activity.mBinding.tvSynonym2Ar.text = synonyms[1].translated
            activity.mBinding.tvSynonym3Ar.text = synonyms[2].translated
        } else {
            activity.mBinding.tvSynonym1Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvSynonym2Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvSynonym3Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvSynonym1Ar.visibility = View.GONE
            activity.mBinding.tvSynonym2Ar.visibility = View.GONE
            activity.mBinding.tvSynonym3Ar.visibility = View.GONE
            activity.mBinding.tvSynonym1Subtitle.text = synonyms[0].translated
            activity.mBinding.tvSynonym2Subtitle.text = synonyms[1].translated
            activity.mBinding.tvSynonym3Subtitle.text = synonyms[2].translated
        }
    }

    // ── Antonyms ──────────────────────────────────────────────────────────────
    val antonyms = synonymsResponse.body()?.antonyms
    // Antonyms come from the same response as synonyms, but each list is checked separately. A
    // response with three synonyms and one antonym fills only the synonyms.
    if (antonyms != null && antonyms.size >= 3) {
        activity.mBinding.tvAntonym1.text = antonyms[0].sourceText
        activity.mBinding.tvAntonym2.text = antonyms[1].sourceText
        activity.mBinding.tvAntonym3.text = antonyms[2].sourceText
        if (activity.useAlternateLayout) {
            activity.mBinding.tvAntonym1Subtitle.visibility = View.GONE
            activity.mBinding.tvAntonym2Subtitle.visibility = View.GONE
            activity.mBinding.tvAntonym3Subtitle.visibility = View.GONE
            activity.mBinding.tvAntonym1Ar.visibility = View.VISIBLE
            activity.mBinding.tvAntonym2Ar.visibility = View.VISIBLE
            activity.mBinding.tvAntonym3Ar.visibility = View.VISIBLE
            activity.mBinding.tvAntonym1Ar.text = antonyms[0].translated
            activity.mBinding.tvAntonym2Ar.text = antonyms[1].translated
            activity.mBinding.tvAntonym3Ar.text = antonyms[2].translated
        } else {
            activity.mBinding.tvAntonym1Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvAntonym2Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvAntonym3Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvAntonym1Ar.visibility = View.GONE
            activity.mBinding.tvAntonym2Ar.visibility = View.GONE
            activity.mBinding.tvAntonym3Ar.visibility = View.GONE
            activity.mBinding.tvAntonym1Subtitle.text = antonyms[0].translated
            activity.mBinding.tvAntonym2Subtitle.text = antonyms[1].translated
            activity.mBinding.tvAntonym3Subtitle.text = antonyms[2].translated
        }
    }

    // ── Examples ──────────────────────────────────────────────────────────────
    val examples = examplesResponse.body()?.examples
    // Examples come from their own request. This block can fill even when the synonym response had
    // no usable lists.
    if (examples != null && examples.size >= 3) {
        activity.mBinding.tvExample1.text = examples[0].sourceText
        activity.mBinding.tvExample2.text = examples[1].sourceText
        activity.mBinding.tvExample3.text = examples[2].sourceText
        if (activity.useAlternateLayout) {
            activity.mBinding.tvExample1Subtitle.visibility = View.GONE
            activity.mBinding.tvExample2Subtitle.visibility = View.GONE
            activity.mBinding.tvExample3Subtitle.visibility = View.GONE
            activity.mBinding.tvExample1Ar.visibility = View.VISIBLE
            activity.mBinding.tvExample2Ar.visibility = View.VISIBLE
            activity.mBinding.tvExample3Ar.visibility = View.VISIBLE
            activity.mBinding.tvExample1Ar.text = examples[0].translated
            activity.mBinding.tvExample2Ar.text = examples[1].translated
            activity.mBinding.tvExample3Ar.text = examples[2].translated
        } else {
            activity.mBinding.tvExample1Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvExample2Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvExample3Subtitle.visibility = View.VISIBLE
            activity.mBinding.tvExample1Ar.visibility = View.GONE
            activity.mBinding.tvExample2Ar.visibility = View.GONE
            activity.mBinding.tvExample3Ar.visibility = View.GONE
            activity.mBinding.tvExample1Subtitle.text = examples[0].translated
            activity.mBinding.tvExample2Subtitle.text = examples[1].translated
            activity.mBinding.tvExample3Subtitle.text = examples[2].translated
        }
    }

    // Runs after every block, whether or not any data was shown. performClick triggers the
    // synonyms tab's click listener as though the user tapped it.
    activity.selectTab(1)
    activity.mBinding.tvSynonymsTab.performClick()
}

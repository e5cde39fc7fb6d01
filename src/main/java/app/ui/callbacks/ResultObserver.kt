/*
 * Routes a translation result to one of three screens chosen by kind, casting owner to that
 * screen's type without checking. The result is a list whose first element is a list of segments,
 * each holding its translated text first. Kind 0 appends every segment to the image activity's
 * translated text, then either overlays that text on the image or draws the segments by paragraph
 * coordinates. Kind 1 joins the non-empty segments into the detail screen's result, resets its
 * controls, saves history on the IO dispatcher when the text changed and may show a rating dialog.
 * Other kinds add a message built from the conversation fragment's pending text.
 */
package app.ui.callbacks

import android.util.Log
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.util.ocr.CustomZoomageView

/**
 * kind is fixed per instance, so one observer serves one screen; pairing a kind with an owner of
 * another type fails with ClassCastException on the first value.
 */
class ResultObserver(val owner: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as ImageTranslationActivity
                activity.hideLoading()

                // Cleared as soon as any value arrives, before its shape is checked, and the
                // confirm button is shown even if parsing later fails.
                activity.hasNoInternet = false
                ViewUtils.visible(activity.translationBinding.confirmButton)

                try {
                    if (value is ArrayList<*>) {
                        // An empty outer list or a first element that is not a list throws here;
                        // the catch hides loading and returns, so no success event is logged.
                        val positionData = value[0] as ArrayList<*>

                        activity.textPositionList = positionData

                        Log.d(activity.logTag, "getTranslation: $positionData")

                        // translatedText is appended to, not cleared, in this method and gets no
                        // separator: segments ["Hola", …] and ["amigo", …] add "Holaamigo" to
                        // whatever it already held.
                        for (item in activity.textPositionList) {
                            val innerItem = item as ArrayList<*>
                            activity.translatedText.append(innerItem[0].toString())
                        }

                        // For an existing result, the joined text is drawn as a dimmed overlay on
                        // the image view instead of being placed segment by segment.
                        if (activity.fromExistingResult) {
                            Log.d(activity.logTag, "getTranslation: Tess Data: ${activity.translatedText}")
                            val customZoomageView = activity.findViewById<CustomZoomageView>(R.id.iv_image)
                            customZoomageView.showDimOverlay = true
                            customZoomageView.invalidate()
                            customZoomageView.setOverlayText(activity.translatedText.toString())
                            // The second check adds nothing beyond the first: any non-empty text,
                            // even whitespace, enables the switch, while empty text leaves it
                            // unchanged.
                            if (activity.translatedText.toString().length > 0 || activity.translatedText.toString().isNotBlank()) {
                                (activity.translationBinding.messageText as SwitchCompat).setEnabled(true)
                            }
                        } else {
                            val paragraphList = activity.paragraphDataCoordinatesList
                            if (activity.translateFrom == activity.translateTo) {
                            }

                            // The raw segment list goes to drawTextOverlay together with the
                            // activity's paragraph coordinate list.
                            activity.drawTextOverlay(positionData, paragraphList)
                        }
                    }
                } catch (e: Exception) {
                    activity.hideLoading()
                    e.printStackTrace()
                    return
                }

                try {
                    // Reached whenever parsing did not throw, including when value is not a list;
                    // lowercase and trim turn the literal into image_translation_success.
                    AnalyticsLogger.logEvent("image_translation_success ".lowercase().trim(), true)
                } catch (e: Exception) {
                    activity.hideLoading()
                    e.printStackTrace()
                    return
                }
            }

            1 -> {
                val activity = owner as TranslationDetailActivity
                var sb2 = StringBuilder()

                // Logged before the value is checked, so it fires for non-list values and for
                // results that later fail to parse.
                AnalyticsLogger.logEvent("translate_text_success ".lowercase().trim(), true)
                activity.isTranslating = true
                activity.hasResult = true
                activity.isSpeakingInput = false

                val binding = activity.binding

                // The loading view is shown before the value is checked and is hidden again inside
                // the list branch, or at once when the value is not a list or its shape throws.
                ViewUtils.visible(binding.viewLoading)
                // Loading is switched on before parsing; the non-list path and the failure path
                // below switch it back off with setLoading(false).
                activity.setLoading(true)
                activity.refreshUi()

                try {
                    if (value is ArrayList<*>) {
                        val positionData = value[0] as ArrayList<*>
                        // Empty segments are skipped: [["Hi"], [""], [" there"]] yields "Hi
                        // there", while an empty inner list throws and lands in the catch.
                        for (i in 0 until positionData.size) {
                            val innerItem = positionData[i] as ArrayList<*>
                            val translatedString = innerItem[0].toString()
                            if (translatedString.length > 0) {
                                sb2.append(translatedString)
                            }
                        }

                        activity.isPasted = false
                        ViewUtils.visible(binding.extendedFab)
                        ViewUtils.gone(binding.grpPaste)
                        ViewUtils.invisible(binding.viewLoading)
                        ViewUtils.visible(binding.ivClearInput)
                        ViewUtils.visible(binding.groupInputIcons)
                        ViewUtils.visible(binding.groupOutputView)
                        ViewUtils.visible(binding.viewDeviderTrans)
                        ViewUtils.visible(binding.viewDeviderTrans)
                        ViewUtils.gone(binding.ivRecordAudio)

                        binding.tvResult.text = sb2
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so fontSize is read as scaled
                        // pixels.
                        binding.tvResult.setTextSize(2, activity.fontSize)
                        binding.etInputText.clearFocus()
                        ViewUtils.gone(binding.btnTranslation)
                        ViewUtils.visible(binding.groupInputIcons)
                        activity.setTranslatingState(false, false)

                        // History is saved only when the input field or the result differs from
                        // currentTranslation, so a result matching the stored pair writes nothing.
                        if (activity.currentTranslation().inputText != binding.etInputText.text.toString() || activity.currentTranslation().outputText != binding.tvResult.text.toString()) {
                            // lifecycleScope cancels this coroutine if the activity is destroyed
                            // before it finishes.
                            activity.lifecycleScope.launch(Dispatchers.IO) {
                                val lang1 = activity.currentTranslation().sourceLang // Language A from currentTranslation
                                val lang2 = activity.currentTranslation().targetLang // Language B from currentTranslation
                                val sourceText = binding.etInputText.text.toString() // Input text
                                val translatedText = binding.tvResult.text.toString() // Translated text
                                val timestamp = System.currentTimeMillis() // Current timestamp

                                val translationDTO = TranslationDTO(
                                    sourceText,
                                    translatedText,
                                    lang1,
                                    lang2,
                                    timestamp
                                )
                                activity.saveTranslationHistory()
                            }
                        }

                        activity.updateRateUsState()
                        Log.d("rateUsHandler", "rateUsHandler1")
                        // The dialog opens only when it is not already showing and rateUsShown is
                        // still false; setting the flag afterwards keeps later results from
                        // opening it again on this activity.
                        if (activity.rateUsHandler.dialog?.isShowing != true && !activity.rateUsShown) {
                            Log.d("rateUsHandler", "rateUsHandler2")
                            activity.rateUsHandler.setupDialog()
                            activity.rateUsHandler.showRatingDialogWithCallback(activity, RateUsConfig.ratingCallback)
                            activity.rateUsShown = true
                        }
                    } else {
                        // A value that is not a list only ends the loading state; the result views
                        // keep their previous content.
                        activity.setLoading(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any throw, including one after some views above were already changed, only
                    // ends the loading state.
                    activity.setLoading(false)
                }
            }

            else -> {
                val activity = owner as ConversationsFragment
                // Without pending text, or with a null value, nothing is changed and the loading
                // view stays as it was.
                if (activity.pendingText.isNotEmpty() && value != null) {
                    val view = activity.binding.viewLoading
                    // Hidden before parsing, so it stays hidden even when the value is not a list
                    // or parsing throws.
                    ViewUtils.invisible(view)
                    try {
                        if (value is ArrayList<*>) {
                            val positionData = value[0] as ArrayList<*>
                            val sb2 = StringBuilder()

                            for (i in 0 until positionData.size) {
                                val item = positionData[i] as ArrayList<*>
                                val s = item[0].toString()
                                if (s.length > 0) {
                                    sb2.append(s)
                                }
                            }

                            // languageA is the speaker's language and languageB the translation's:
                            // for "user2" the fragment's target and source languages, for any
                            // other speaker the reverse.
                            val languageA: String?
                            val languageB: String?
                            if (activity.currentSpeaker == "user2") {
                                languageA = activity.targetLanguage
                                languageB = activity.sourceLanguage
                            } else {
                                languageA = activity.sourceLanguage
                                languageB = activity.targetLanguage
                            }

                            // language and query take the two label texts in speaker order: for
                            // "user2" the left label gives language and the right gives query, and
                            // for any other speaker the sides swap.
                            val language: String
                            val query: String
                            if (activity.currentSpeaker == "user2") {
                                val compnent = run {
                                    val a = activity.binding.leftText.text.toString()
                                    val b = activity.binding.rightText.text.toString()

                                    a to b // Pair<String, String>
                                }
                                language  = compnent.component1()
                                query  = compnent.component2()
                            } else {
                                val compnent = run {
                                    val a = activity.binding.rightText.text.toString()
                                    val b = activity.binding.leftText.text.toString()

                                    a to b // Pair<String, String>
                                }
                                language  = compnent.component1()
                                query  = compnent.component2()
                            }
                            // Both values are overwritten on every result that reaches this point.
                            activity.messages.currentLanguage = language
                            activity.messages.currentQuery = query

                            // type is 1 only for "user1"; every other speaker, "user2" included,
                            // gets 2.
                            val conversationMessages = ConversationMessages(
                                id = 0,
                                conversation_id = 0,
                                text = activity.pendingText,
                                translation = sb2.toString(),
                                sourceCode = languageA ?: "",
                                resultCode = languageB ?: "",
                                type = if (activity.currentSpeaker == "user1") 1 else 2,
                                timeStamp = System.currentTimeMillis(),
                            )

                            // The same message goes into both lists, as a mapped DTO in
                            // conversations and as the entity in messages, before the view is
                            // refreshed; id and conversation_id are 0 here.
                            activity.messages.conversations.add(ConversationMapper.toConversationMessagesDto(conversationMessages))
                            activity.messages.messages.add(conversationMessages)
                            activity.refreshConversation()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                activity.messages
            }
        }
    }
}

/** The conversation tab's translation observer: [ResultObserver]'s conversation case. */
typealias ConversationObserver = ResultObserver

/*
 * Handles the conversation screen's callbacks, and the constructor's variant picks which one an
 * instance serves. Variant 0 swaps the two languages and animates the labels, 1 and 2 open the
 * language sheet for the source or target side, and 3 ends a load with an optional error text. Any
 * other variant takes the stored conversation rows. The argument must be a View for 0 to 2, a
 * String? for 3 and a List<ConversationMessages> otherwise, or the cast fails. Every branch reads
 * or writes state held by the fragment: its binding, its two message lists and its language
 * fields.
 */
package app.dictionary.listeners

import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.dialog.DocumentUtils
import app.ui.callbacks.AnimationListenerDispatcher
import app.util4.ViewUtils
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment

/**
 * Extends Lambda with arity 1 so an instance can be handed over wherever a one-argument function
 * is expected.
 */
class ConversationsClickHandler(
    private val fragment: ConversationsFragment,
    private val variant: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        return when (variant) {
            0 -> {
                (value as View).let {
                    DocumentUtils.enabled = true
                    // launch returns at once, so the analytics event below is logged before the
                    // swap and the animations have run.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        // Thực hiện đảo ngôn ngữ ở luồng IO
                        fragment.hostActivity?.let { activity ->
                            val languagePrefs = d_2.j(activity)
                            // The two history writes come after swapLanguages on the same object,
                            // so they run against the swapped state.
                            languagePrefs.swapLanguages()
                            // Lưu lịch sử
                            languagePrefs.updateLanguageSelection(
                                fragment.targetLanguage,
                                "recentSelectedLanguages"
                            )
                            languagePrefs.updateLanguageSelection(
                                fragment.sourceLanguage,
                                "recentResultLanguage"
                            )
                        }
                        // Quay lại main thread để cập nhật UI
                        withContext(Dispatchers.Main) {
                            // The label refresh runs before any animation starts, inside the same
                            // main-thread block.
                            fragment.updateLanguageLabels()
                            val slideUp =
                                AnimationUtils.loadAnimation(
                                    fragment.hostActivity,
                                    R.anim.move_left_animation
                                )
                            val slideDown =
                                AnimationUtils.loadAnimation(
                                    fragment.hostActivity,
                                    R.anim.move_right_animation
                                )
                            // Only slideUp, the move_left animation played by the two right-side
                            // views, gets the listener; slideDown, played by the left-side views,
                            // has none.
                            slideUp.setAnimationListener(AnimationListenerDispatcher(fragment, 4))
                            fragment.binding.leftLanguageLabel.startAnimation(slideDown)
                            fragment.binding.leftLanguageView.startAnimation(slideDown)
                            fragment.binding.rightLanguageLabel.startAnimation(slideUp)
                            fragment.binding.rightLanguageView.startAnimation(slideUp)
                        }
                        // The coroutine waits 600 ms after the UI block and then ends, since
                        // nothing follows it.
                        delay(600L)
                    }
                    fragment.hostActivity as MainActivity
                    val eventName = "conversion_language_swipe_click ".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(eventName, true, *emptyArray())
                }
                Unit
            }

            1 -> {
                (value as View).let {
                    ConversationsFragment.showLanguageSheet(fragment, "Translate from")
                    fragment.hostActivity as MainActivity
                    val eventName = "conversion_language_from_click ".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(eventName, true, *emptyArray())
                }
                Unit
            }

            2 -> {
                (value as View).let {
                    ConversationsFragment.showLanguageSheet(fragment, "Translate to")
                    fragment.hostActivity as MainActivity
                    val eventName = "conversion_language_to_click ".lowercase(Locale.ROOT)
                    AnalyticsLogger.logEvent(eventName, true, *emptyArray())
                }
                Unit
            }

            3 -> {
                // A null or empty error means only the loading and empty-state views change, and
                // no toast is shown.
                val error = value as String?
                ViewUtils.gone(fragment.binding.viewLoading)
                // The empty-state group is only made visible here, never hidden, and only while
                // the fragment holds no conversations.
                if (fragment.messages.conversations.isEmpty()) {
                    ViewUtils.visible(fragment.binding.grpEmptyConversation)
                }
                if (!error.isNullOrEmpty()) {
                    fragment.hostActivity?.let { context ->
                        if (d_2.isInternetAvailable(context)) {
                            val displayMsg =
                                d_2.errorMessage(context, error)
                            d_2.showToast(context, displayMsg)
                        } else {
                            d_2.showToast(
                                context,
                                context.getString(R.string.no_internet)
                            )
                        }
                    }
                }
                Unit
            }

            else -> {
                // Each row is mapped to a DTO in a new ArrayList that replaces conversations
                // outright, whatever it held before.
                val items = value as List<ConversationMessages>
                fragment.messages.conversations =
                    items.mapTo(ArrayList()) {
                        ConversationMapper.toConversationMessagesDto(it)
                    }
                // The stored turns are taken in only when there are more of them than the list
                // holds: the rows a save writes (never more than the turns it walks) leave that list alone.
                if (items.size > fragment.messages.messages.size) {
                    // For example, 5 rows against 3 held replaces all 3 with the 5, while 3 rows
                    // against 5 held keeps the 5.
                    fragment.messages.messages.clear()
                    fragment.messages.messages.addAll(items)
                }
                // The adapter refresh runs on every call of this branch, after both lists are
                // settled.
                fragment.refreshAdapter()
                Unit
            }
        }
    }
}

/*
 * Runs one of many view-tap actions, chosen by the integer kind given at construction. Each branch
 * casts owner and arg to the types that kind expects, so a wrong pairing fails only when the view
 * is clicked. The actions serve the floating translation window, the dictionary screen, phrase
 * lists, language pickers, a rating bottom sheet and generic dialog buttons. The only activity
 * launch goes through the companion's startActivityLogged.
 */
package app.overlay.listeners

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.review.ReviewManagerFactory
import com.helper.language.dicc.WordOfTheDayz
import com.helper.language.utilitiess.isDoubleClick
import com.safedk.android.utils.Logger
import app.adapters.LanguageListAdapter
import app.adapters.SelectionViewHolder
import app.adapters.TextItemHolder
import app.adapters.PhraseItemAdapter
import app.adapters.PhraseItemViewHolder
import app.adapters.PhraseTypeAdapter
import app.dialog.RateUsHandler
import app.input.InputDialogBinding
import app.translation.detail.RatingDialogBinding
import java.util.Locale
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.model.PhraseTypes
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import translate.all.language.translator.cameratranslator.views.ratingbar.ScaleRatingBar

/**
 * Click listener shared by several screens; [kind] selects the action,
 * [owner] is the object the action belongs to and [arg] the value it captured.
 */
class TaggedClickListener(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : View.OnClickListener {

    /**
     * Kinds 2, 5 and 6 have no branch of their own, so they fall to the else branch and are
     * handled as a dialog button.
     */
    override fun onClick(view: View?) {
        when (kind) {

            // Opens the detail screen for the tapped word from the floating window
            0 -> {
                val service = owner as TranslationWindowServiceKt
                val word = arg as String
                // The screen opens only when isDoubleClick() returns true; otherwise the tap does
                // nothing.
                if (isDoubleClick()) {
                    // Both the popup and the bubbles are cleared before the new screen starts.
                    service.popupWindow?.dismiss()
                    service.hideBubbles()
                    val intent = Intent(service, TranslationDetailActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK is required because the context is a service, not an
                    // activity. The extras pass the word and ask the detail screen to treat it as
                    // pasted text and to return to the main screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("text", word).putExtra("Paste", true)
                        .putExtra("isBackMainScreen", true)
                    startActivityLogged(service, intent)
                }
            }

            // Tapping the overlay container removes it
            1 -> {
                val service = owner as TranslationWindowServiceKt
                val container = arg as FrameLayout
                Log.d(service.tag, "Container tapped => removing overlay (no onOverlayClicked).")
                // The service's overlayContainer and overlayParams fields are set to null after
                // removal. Code that checks them then sees no overlay instead of a view that is
                // already detached.
                service.removeLayout(container)
                service.overlayContainer = null
                service.overlayParams = null
            }

            // Speaks the word of the day
            3 -> {
                val fragment = owner as DictionaryFragment
                val word = arg as WordOfTheDayz
                // This uses the same isDoubleClick() gate as kind 0, and speech is skipped when
                // the fragment has no textToSpeechUtils.
                if (isDoubleClick()) {
                    fragment.textToSpeechUtils?.speakWord(word.word, Locale("en", "US"))
                }
            }

            // Passes the trimmed input text to the callback
            4 -> {
                val binding = arg as InputDialogBinding
                // The owner must be a non-null callback, because the !! below throws on null. The
                // submitted text has its leading and trailing whitespace removed, so "  hi "
                // arrives as "hi".
                val onSubmit = owner as ((String) -> Unit)?
                onSubmit!!.invoke((binding.inputField as EditText).text.toString().trim())
            }

            // Rate-us dialog button: opens the store or the in-app review flow
            7 -> {
                val rateUsHandler = owner as RateUsHandler
                val binding = arg as RatingDialogBinding
                val buttonText = (binding.rateButton as MaterialButton).text.toString()
                val context: Context = rateUsHandler.activity
                // The "rate" flag is set before branching, so it is recorded whichever path
                // follows.
                com.bumptech.glide.d_2.j(context).setBoolean("rate", true)
                // Which action runs depends on the button's current text matching that string
                // resource.
                if (buttonText == context.getString(2131951812)) {
                    com.bumptech.glide.d_2.openStorePage(rateUsHandler.activity)
                } else {
                    (rateUsHandler.rateUsDialogBinding.ratingBar as ScaleRatingBar).setRating(0.0f)
                    val reviewManager = ReviewManagerFactory.create(context)
                    val task = reviewManager.requestReviewFlow()
                    // The review flow is launched only if the request task succeeds; a failed
                    // request ends silently.
                    task.addOnCompleteListener { flow -> if (flow.isSuccessful) reviewManager.launchReviewFlow(rateUsHandler.activity, flow.result) }
                }
                val dialog = rateUsHandler.dialog
                // The bottom sheet is collapsed and then dismissed, and only when it exists and is
                // showing.
                if (dialog != null && dialog.isShowing) {
                    dialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    dialog.dismiss()
                }
            }

            // Copies the phrase text and logs the event
            8 -> {
                val adapter = owner as PhraseItemAdapter
                val holder = arg as PhraseItemViewHolder
                // The clipboard is fetched through the adapter's context, which must be an
                // Activity for this cast to work.
                val clipboard = (adapter.context as Activity).getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText("your_text_to_be_copied", (holder.binding.phraseText as TextView).text.toString())
                )
                val context = adapter.context
                Toast.makeText(context, context.getString(2131951749), Toast.LENGTH_LONG).show()
                val eventName = "phrase_category_copy_click ".lowercase()
                // The event is logged after the copy and the toast, under the lowercased event
                // name.
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(eventName, true)
            }

            // Passes the language to the callback
            9 -> {
                // The owner and arg must match: a LanguageCode callback and the LanguageCode it
                // receives.
                val function = owner as (LanguageCode) -> Unit
                val data = arg as LanguageCode
                function.invoke(data)
            }

            // Phrase category selected
            10 -> {
                val adapter = owner as PhraseTypeAdapter
                val phraseTypes = arg as PhraseTypes
                adapter.onPhraseTypeClick.invoke(phraseTypes.id, phraseTypes.name)
            }

            // Language selected
            11 -> {
                val holder = owner as SelectionViewHolder
                val languageCode = arg as LanguageCode
                // Kinds 11 and 12 do the same thing for two holder types. Each passes the
                // language's code and its current selected flag to updateSelection.
                holder.updateSelection(languageCode.code, languageCode.selected)
            }

            // Language selected
            12 -> {
                val holder = owner as TextItemHolder
                val languageCode = arg as LanguageCode
                holder.updateSelection(languageCode.code, languageCode.selected)
            }

            // Dialog buttons: run the callback, then close the dialog
            13 -> {
                // Kinds 13, 15, 17 and 18 cast the owner to a non-null callback, so a null owner
                // fails the cast. The callback runs before the dialog is dismissed.
                val dialog = arg as Dialog
                (owner as () -> Unit).invoke()
                // The isShowing check means a dialog that is already closed is not dismissed a
                // second time.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            // Kinds 14 and 16 and the else branch accept a null owner: the callback is skipped,
            // but the dialog is still dismissed.
            14 -> {
                val dialog = arg as Dialog
                (owner as (() -> Unit)?)?.invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            15 -> {
                val dialog = arg as Dialog
                (owner as () -> Unit).invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            16 -> {
                val dialog = arg as Dialog
                (owner as (() -> Unit)?)?.invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            17 -> {
                val dialog = arg as Dialog
                (owner as () -> Unit).invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            18 -> {
                val dialog = arg as Dialog
                (owner as () -> Unit).invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            else -> {
                // This branch handles every kind not matched above, so its arg must be a Dialog.
                val dialog = arg as Dialog
                (owner as (() -> Unit)?)?.invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            // A fixed log line is written before every launch attempt, including when the intent
            // is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without starting anything.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

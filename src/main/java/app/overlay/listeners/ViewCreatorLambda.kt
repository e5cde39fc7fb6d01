/*
 * Returns a value from a zero-argument function, chosen by an integer id and applied to a stored
 * target. Depending on the id, it returns the target cast to a fragment or factory type, fetches
 * the clipboard service, dismisses a jump-to-page dialog, or starts PremiumActivity for a result.
 * For id 12, the launch goes through the companion helper, which adds a log line and a null-intent
 * guard around startActivityForResult.
 */
package app.overlay.listeners

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.safedk.android.utils.Logger

import app.dialog.DocumentUtils
import app.dictionary.ui.DictionaryViewModel
import app.domain.CategoryViewModel
import app.domain.TranslationViewModel
import app.translation.detail.TranslateCameraBinding
import app.translation.detail.TranslateConversationBinding
import app.translation.detail.TranslateTextBinding
import app.viewmodel.ViewModelResolver
import viewmodel.SavedStateViewModelFactory

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.FilesFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateCameraFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.onboarding.TranslateTextFragment

// Shared provider lambda; the id selects what is produced for the given target.
class ViewCreatorLambda(val target: Any, val id: Int) :
    Function0<Any> {
    /**
     * Each id expects one target type, and any other target fails with ClassCastException at the
     * cast. The ids no code makes are in ViewCreatorLambdaUnusedCases.kt, out of the build; any
     * other id throws.
     */
    override fun invoke(): Any {
        when (id) {
            0 -> {
                // Looks up the service by the literal name "clipboard" and casts the result to
                // ClipboardManager.
                return (this.target as TranslationWindowServiceKt).getSystemService("clipboard") as ClipboardManager
            }
            4 -> {
                // Id 4 only has a side effect: it asks the activity's introDialogHandler to
                // dismiss the jump-to-page dialog.
                val introDialogHandler = (this.target as SelectPagesToTranslateActivity).introDialogHandler
                introDialogHandler.dismissJumpToPageDialog()
                // Action branches return Unit so the function still yields a non-null Any.
                return Unit
            }
            5 -> {
                // Ids 5, 6, 8 and 13 return the target itself, checked only by the cast to the
                // expected type.
                return this.target as ConversationFragment
            }
            6 -> {
                return this.target as TranslationFragment
            }
            8 -> {
                return this.target as PhrasesFragment
            }
            12 -> {
                // Id 12 needs a target that is both a Context and an Activity. A Context that is
                // not an Activity passes this cast and then fails at the second one, after the
                // Intent is built.
                val context = this.target as Context
                val intent = Intent(
                    context,
                    PremiumActivity::class.java
                )
                val activity = context as Activity
                val enabled = DocumentUtils.enabled
                // Request code 101 identifies this launch in the activity's onActivityResult, and
                // null options mean default launch options apply.
                safedkStartActivityForResult(activity, intent, 101, null)
                return Unit
            }
            13 -> return this.target as SavedStateViewModelFactory
            else -> throw IllegalArgumentException("Unknown id $id")
        }
    }

    companion object {
        // Logs the call, then forwards it to the activity unless the intent is null.
        @JvmStatic
        fun safedkStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int, options: Bundle?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V")
            // A null intent is dropped silently, and no exception reaches the caller.
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode, options)
        }
    }
}

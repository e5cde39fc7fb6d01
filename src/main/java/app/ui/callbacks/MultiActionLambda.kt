/*
 * Serves as a three-argument callback for three screens, with kind selecting both the target's
 * type and how the arguments are read. A target or argument of the wrong type throws
 * ClassCastException at the cast. Kinds 0 and 2 write a translation update to the history DAO on
 * the IO dispatcher. Kind 1 records a language choice in the OCR language sheet.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment

class MultiActionLambda(
    private val kind: Int,
    private val target: Any
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // The first argument is only type-checked; its value is unused, and the update
                // takes the second and third.
                p1 as Int
                val inj = p2 as Int
                val outj = p3 as Int
                val b = target as FavTranslationActivity
                d_2.showToast(
                    b,
                    b.getString(R.string.fav_removed)
                )
                // The DAO write runs off the main thread inside lifecycleScope, so it is tied to
                // the activity's lifecycle; the toast shows first, before the write finishes.
                b.lifecycleScope.launch(Dispatchers.IO) {
                    b.viewModel.repository.translationHistoryDao.updateTranslation(inj, outj)
                }
            }
            1 -> {
                val code = p1 as LanguageCode
                val s = p2 as String
                p3 as Boolean
                val b = target as LanguageSelectionSheetForOCR
                // The index comes from the language string s, not from the LanguageCode, and is
                // then used to read the display name.
                b.selectedIndex = b.findLanguageIndex(s)
                val fullName = b.listLanguages[b.selectedIndex].name
                // The choice is saved under the sheet's title as its preference key.
                b.preferenceHelper.saveString(b.title, s)
                d_2.saveRecentLanguages(
                    b.requireContext(),
                    b.selectedIndex,
                    false,
                    s,
                    b.recentLanguages,
                    b.listLanguages,
                    b.recentPrefKey,
                    false
                )
                // With no listener the notification is skipped, but the sheet still dismisses.
                b.listener?.onLanguageSelected(code, b.title, s, fullName)
                b.dismiss()
            }
            else -> {
                val i = p1 as Int
                val j = p2 as Int
                val c = p3 as Int
                val b = target as TranslationFragment
                // Unlike kind 0, this path shows no toast.
                b.lifecycleScope.launch(Dispatchers.IO) {
                    b.viewModel.repository.translationHistoryDao.updateTranslation(j, c)
                }
            }
        }
    }
}

/*
 * Handles a language pick in the sheet. It finds the code's position, stores the code under the
 * sheet's key, passes the pick to d_2.saveLanguagePick depending on mode, sends the code and name
 * to inputUpdater, and then closes the sheet.
 */
package app.ui.helpers

import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue

class LanguageSelectedLambda(
    private val owner: LanguageSelectionSheetDialogue,
    private val mode: Int
) : Function2<String, Boolean, Unit> {

    override fun invoke(
        code: String,
        isRecent: Boolean
    ) {

        // This is set first because the name lookup and both saveLanguagePick calls below read it.
        owner.selectedPosition =
            owner.indexOfLanguage(code)

        val langName =
            owner.listLanguages[
                owner.selectedPosition
            ].name

        owner.preferenceHelper.saveString(
            owner.key,
            code
        )

        // A nonzero mode always calls d_2.saveLanguagePick with false.
        if (mode != 0) {

            val ctx = owner.requireContext()

            d_2.saveLanguagePick(
                ctx,
                owner.selectedPosition,
                false,
                code,
                owner.recentLanguages,
                owner.listLanguages,
                owner.recentPrefKey
            )

        } else {

            // In mode 0, a pick from the recent list skips saveLanguagePick, and any other pick
            // passes true.
            if (!isRecent) {
                val ctx = owner.requireContext()

                d_2.saveLanguagePick(
                    ctx,
                    owner.selectedPosition,
                    true,
                    code,
                    owner.recentLanguages,
                    owner.listLanguages,
                    owner.recentPrefKey
                )
            }
        }

        owner.inputUpdater.update(
            owner.key,
            code,
            langName
        )

        // This runs last, so the sheet closes only after the code has been saved and forwarded.
        owner.dismiss()
    }
}

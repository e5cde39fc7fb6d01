package app.ui.helpers

import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class SheetLoadingStateUpdater(
    private val sheet: LanguageSelectionSheetForOCR,
    private val mode: Int,
) : () -> Unit {
    /**
     * The language adapters call this as their rows are bound (their isListLoaded): the sheet
     * leaves the loading state it opened in. Mode 0 and every other value give the same state:
     * OCR list and selector shown, loading view and shimmer hidden.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                ViewUtils.visible(sheet.binding.scrollViewOCR)
                ViewUtils.gone(sheet.binding.viewLoading)
                ViewUtils.visible(sheet.binding.linearSelector)
                ViewUtils.gone(sheet.binding.shimmerLayout)
            }

            else -> {
                ViewUtils.visible(sheet.binding.scrollViewOCR)
                ViewUtils.gone(sheet.binding.viewLoading)
                ViewUtils.visible(sheet.binding.linearSelector)
                ViewUtils.gone(sheet.binding.shimmerLayout)
            }
        }
    }
}

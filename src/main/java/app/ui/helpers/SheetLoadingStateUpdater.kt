package app.ui.helpers

import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class SheetLoadingStateUpdater(
    private val sheet: LanguageSelectionSheetForOCR,
    private val mode: Int,
) : () -> Unit {
    /**
     * Mode 0 and every other value give the same state: OCR list and selector hidden, loading view
     * and shimmer shown.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                ViewUtils.gone(sheet.binding.scrollViewOCR)
                ViewUtils.visible(sheet.binding.viewLoading)
                ViewUtils.gone(sheet.binding.linearSelector)
                ViewUtils.visible(sheet.binding.shimmerLayout)
            }

            else -> {
                ViewUtils.gone(sheet.binding.scrollViewOCR)
                ViewUtils.visible(sheet.binding.viewLoading)
                ViewUtils.gone(sheet.binding.linearSelector)
                ViewUtils.visible(sheet.binding.shimmerLayout)
            }
        }
    }
}

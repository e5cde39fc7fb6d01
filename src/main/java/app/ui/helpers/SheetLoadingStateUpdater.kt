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
                ViewUtils.hide(sheet.binding.scrollViewOCR)
                ViewUtils.show(sheet.binding.viewLoading)
                ViewUtils.hide(sheet.binding.linearSelector)
                ViewUtils.show(sheet.binding.shimmerLayout)
            }

            else -> {
                ViewUtils.hide(sheet.binding.scrollViewOCR)
                ViewUtils.show(sheet.binding.viewLoading)
                ViewUtils.hide(sheet.binding.linearSelector)
                ViewUtils.show(sheet.binding.shimmerLayout)
            }
        }
    }
}

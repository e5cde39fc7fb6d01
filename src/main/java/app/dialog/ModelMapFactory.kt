/*
 * On invoke, produces either the map from the sheet's five model radio buttons to their display
 * names (mode 0) or, for any other mode, a DismissCallbackTask built from the sheet's context.
 * Each binding view is cast to RadioButton, so a view of another type throws ClassCastException.
 */
package app.dialog

import android.widget.RadioButton

import translate.all.language.translator.cameratranslator.util.ChooseGptModelBottomSheet

class ModelMapFactory(private val sheet: ChooseGptModelBottomSheet, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                sheet.binding.run {
                    mapOf(
                        (downloadingBinding as RadioButton) to "GPT-4o",
                        (progressBar as RadioButton) to "GPT-4o Mini",
                        (txtTotalSize as RadioButton) to "GPT-o3 Mini",
                        (txtDownloadPercentage as RadioButton) to "GPT-o1",
                        (downloadDialog as RadioButton) to "Translate Expert"
                    )
                }
            }
            else -> {
                sheet.requireContext().let { DismissCallbackTask(it) }
            }
        }

    }
}

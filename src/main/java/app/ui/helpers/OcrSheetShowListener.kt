package app.ui.helpers

import android.content.DialogInterface
import android.os.Bundle
import androidx.constraintlayout.motion.widget.a_2
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class OcrSheetShowListener(
    private val fragment: LanguageSelectionSheetForOCR,
    private val originalBundle: Bundle?
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // Posted to the view's queue so it runs after the current pass. When the view is null,
        // nothing is posted.
        fragment.view?.post(
            a_2(
                22,
                originalBundle,
                fragment
            )
        )
    }
}

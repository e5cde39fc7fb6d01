package app.ui.callbacks

import android.view.ViewTreeObserver
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

internal class TranslationScrollListener(
    private val activity: TranslationDetailActivity
): ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val b = activity
        // The first scroll callback only arms the listener; later ones shrink or extend the FAB
        if (b.isScrollInitialized) {
            val scrollTranslationDetail = b.mBinding.scrollTranslationDetail.scrollY
            val lastScrollY = b.lastScrollY

            // Equal positions leave the FAB as it is, but lastScrollY is still updated.
            if (scrollTranslationDetail > lastScrollY) {
                b.mBinding.extendedFab.shrink()
            } else if (scrollTranslationDetail < lastScrollY) {
                b.mBinding.extendedFab.extend()
            }
            b.lastScrollY = scrollTranslationDetail
        }
        b.isScrollInitialized = true

        // Every scroll event, including the first, drops focus from the input field.
        b.mBinding.etInputText.clearFocus()

    }
}

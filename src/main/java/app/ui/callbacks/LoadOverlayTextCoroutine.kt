package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity

class LoadOverlayTextCoroutine(
    private val activity: ImageTranslationActivity
) {

    suspend fun run() {
        // New results load text segments and start translation; reopened results only redraw the
        // saved overlay. Either branch returns quietly when its repository value is null.
        if (!activity.fromExistingResult) {
            // Load the text segments from the view model and start the translation.
            val texts =
                activity.viewModel.repository.result ?: return
            activity.texts = texts
            activity.startTranslation()
        }
        // Load translated overlay text into CustomZoomageView for drawing.
        else {
            val overlayText =
                activity.viewModel.repository.text ?: return
            activity.mTranslationBinding.separatorView.showDimOverlay = true
            activity.mTranslationBinding.separatorView.invalidate()
            activity.mTranslationBinding.separatorView.setOverlayText(
                overlayText
            )
        }
    }
}
